/*
 * Feeds ResultMapper.ERROR_TO_RESULT one failure per case and reads back the single error of the
 * Observable it returns. HTTP failures are built from a Retrofit error response with a JSON body.
 * Any other throwable is passed in as it is.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.network.ApiException;
import io.reactivex.Observable;
import java.io.IOException;
import java.util.Collections;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * ERROR_TO_RESULT turns a failed call into an ApiException: the HTTP status with the server's
 * message and errors, or 400 with the failure's own message.
 */
public class ResultMapperTest {

    private static ApiException map(Throwable error) throws Exception {
        // test() subscribes at once and collects the error. The first error is cast to
        // ApiException, so a mapper that emitted another type would fail here with
        // ClassCastException.
        Observable<?> mapped = (Observable<?>) ResultMapper.ERROR_TO_RESULT.apply(error);
        return (ApiException) mapped.test().errors().get(0);
    }

    private static HttpException httpError(int code, String json) {
        // Retrofit's Response.error accepts only codes of 400 or more. The JSON media type lets
        // the mapper parse the body.
        return new HttpException(Response.error(code, ResponseBody.create(json, MediaType.get("application/json"))));
    }

    @Test
    public void httpErrorBodyGivesCodeMessageAndErrors() throws Exception {
        // The body's type field is not checked. Only message and errors are copied out.
        ApiException e = map(httpError(400, "{\"type\":\"toast\",\"message\":\"wrong code\",\"errors\":[\"code\"]}"));
        assertEquals(Integer.valueOf(400), e.code);
        assertEquals("wrong code", e.message);
        assertEquals(Collections.singletonList("code"), e.errors);

        // An empty body keeps the status; message and errors stay null.
        ApiException empty = map(httpError(401, ""));
        assertEquals(Integer.valueOf(401), empty.code);
        assertNull(empty.message);
        assertNull(empty.errors);
    }

    @Test
    public void otherFailureBecomes400WithItsOwnMessage() throws Exception {
        IOException cause = new IOException("timeout");
        ApiException e = map(cause);
        assertEquals(Integer.valueOf(400), e.code);
        assertEquals("timeout", e.message);
        // The original exception stays as the cause, so its trace is not lost in the 400 wrapper.
        assertSame(cause, e.getCause());
    }
}
