/*
 * Immutable pair that ties a request object to its response object; either reference may be null.
 */
package app.model;

import d8.c0_2;
import d8.y_2;

// 封装请求信息
public final class RequestResponse {
    public final y_2 request;
    public final c0_2 response;

    public RequestResponse(y_2 rawRequest, c0_2 rawResponse) {
        this.request = rawRequest;
        this.response = rawResponse;
    }
}
