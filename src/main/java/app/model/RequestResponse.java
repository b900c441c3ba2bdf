package app.model;

import okhttp3.Request;
import okhttp3.Response;

// 封装请求信息
public final class RequestResponse {
    /**
     * Pairs a request with its response; both are stored as passed, null included, and never
     * reassigned.
     */
    public final Request request;
    public final Response response;

    public RequestResponse(Request rawRequest, Response rawResponse) {
        this.request = rawRequest;
        this.response = rawResponse;
    }
}
