/*
 * Checked exception that carries a numeric code, a message and an error list, and passes the
 * message and cause on to Exception.
 */
package app.network;

import java.util.List;

/**
 * API 自定义异常
 */
public final class ApiException extends Exception {
    public Integer code;
    public String message;
    public List<String> errors;

    public ApiException(Integer code, String message, List errors, Throwable throwable) {
        super(message, throwable);
        this.code = code;
        this.message = message;
        this.errors = errors;
    }
}
