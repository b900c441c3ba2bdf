package app.callback;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import app.api.ApiClient;
import app.network.ApiException;
import tech.quamerel.ipoetry.model.ConfigureBean;
import tech.quamerel.ipoetry.network.HttpMessage;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ResultMapper implements io.reactivex.functions.Function {
    /**
     * Returns null for any input.
     */
    public static final ResultMapper VOID = new ResultMapper(0);
    /**
     * Runs the given statement and returns its result.
     */
    public static final ResultMapper UNWRAP = new ResultMapper(1);
    /**
     * Marks a configuration as loaded from the cache.
     */
    public static final ResultMapper CONFIG_CACHED = new ResultMapper(4);
    /**
     * Marks a configuration as loaded from the cache.
     */
    public static final ResultMapper CACHED_CONFIG = new ResultMapper(5);
    /**
     * Marks a configuration as loaded from the cache.
     */
    public static final ResultMapper FROM_CACHE = new ResultMapper(6);
    /**
     * Turns an error into an observable that fails with an {@link ApiException}.
     */
    public static final ResultMapper ERROR_TO_RESULT = new ResultMapper(7);
    /**
     * Marks a configuration as loaded from the cache.
     */
    public static final ResultMapper MARK_FROM_CACHE = new ResultMapper(8);

    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) throws IOException {
        // Every kind other than 0, 1 and 7 takes the default branch, so 4, 5, 6 and 8 behave
        // alike.
        switch (kind) {
            case 0:
                return null;
            case 1:
                SupportSQLiteStatement connection = (SupportSQLiteStatement) object;
                return connection.executeUpdateDelete();
            case 7: {
                Throwable throwable = (Throwable) object;
                ApiException apiException;
                // Only an HttpException supplies its own status code. Any other throwable is reported with
                // status 400 and its own message.
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    Response response = httpException.response();
                    ResponseBody errorBody = response == null ? null : response.errorBody();
                    // With no response or no error body, the status still comes from the exception
                    // and the message from the throwable.
                    if (errorBody != null) {
                        // Read the whole error body and close its source
                        BufferedSource source = errorBody.source();
                        String body;
                        // The source is passed to closeFinally on both paths. On failure the caught
                        // throwable goes with it and is rethrown.
                        try {
                            body = source.readString(Util.readBomAsCharset(source, errorBody.contentType() == null ? StandardCharsets.UTF_8 : errorBody.contentType().charset(StandardCharsets.UTF_8)));
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(source, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(source, null);
                        ApiClient client = ApiClient.Companion.getInstance();
                        // The shared client's gson is created on first use and reused afterwards.
                        if (client.gson == null) {
                            client.gson = new Gson();
                        }
                        Gson gson = client.gson;
                        Intrinsics.checkNotNull(gson);
                        // A null body is parsed as an empty string.
                        Object parsed = gson.fromJson(body == null ? "" : body, HttpMessage.class);
                        Class wrapper = Primitives.wrap(HttpMessage.class);
                        HttpMessage message = (HttpMessage) (wrapper != null ? wrapper : HttpMessage.class).cast(parsed);
                        if (message != null) {
                            message.getType();
                        }
                        // If the body parses to null, message and errors are null but the status
                        // is kept.
                        apiException = new ApiException(httpException.code(),
                                message == null ? null : message.getMessage(),
                                message == null ? null : message.getErrors(),
                                throwable);
                    } else {
                        apiException = new ApiException(httpException.code(), throwable.getMessage(), null, throwable);
                    }
                } else {
                    apiException = new ApiException(400, throwable.getMessage(), null, throwable);
                }
                // The ApiException is returned wrapped, not thrown, so the caller receives it as a
                // value.
                Callable supplier = Functions.justCallable(apiException);
                return Observable.error(supplier);
            }
            default:
                // The same ConfigureBean instance is changed and returned. Input of any other type
                // throws ClassCastException.
                ConfigureBean configureBean = (ConfigureBean) object;
                configureBean.setFromCache(true);
                return configureBean;
        }
    }
}
