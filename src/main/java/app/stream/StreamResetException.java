/*
 * IOException describing an HTTP/2 stream reset; it carries the OkHttp ErrorCode and names it in
 * the message.
 */
package app.stream;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
