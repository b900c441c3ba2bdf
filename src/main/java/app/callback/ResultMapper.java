package app.callback;

import java.io.IOException;

import app.api.ApiClient;
import app.network.ApiException;
import tech.quamerel.ipoetry.model.ConfigureBean;
import tech.quamerel.ipoetry.network.HttpMessage;

public final class ResultMapper implements l.a_2, p6.b_2 {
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
    public final Object b(Object object) throws IOException {
        // Every kind other than 0, 1 and 7 takes the default branch, so 4, 5, 6 and 8 behave
        // alike.
        switch (kind) {
            case 0:
                return null;
            case 1:
                a1.f_2 connection = (a1.f_2) object;
                return connection.b0();
            case 7: {
                Throwable throwable = (Throwable) object;
                ApiException apiException;
                // Only a t8.j_2 supplies its own status j. Any other throwable is reported with
                // status 400 and its own message.
                if (throwable instanceof t8.j_2) {
                    t8.j_2 httpException = (t8.j_2) throwable;
                    t8.z_2 response = httpException.k;
                    d8.d0_2 errorBody = response == null ? null : response.c;
                    // With no response or no error body, the status still comes from the exception
                    // and the message from the throwable.
                    if (errorBody != null) {
                        // Read the whole error body and close its source
                        p8.h_2 source = errorBody.l();
                        String body;
                        // The source is passed to p1.q_2.r on both paths. On failure the caught
                        // throwable goes with it and is rethrown.
                        try {
                            body = source.l0(e8.c_2.r(source, errorBody.b()));
                        } catch (Throwable e) {
                            p1.q_2.r(source, e);
                            throw e;
                        }
                        p1.q_2.r(source, null);
                        ApiClient client = ApiClient.Companion.getInstance();
                        // The shared client's gson is created on first use and reused afterwards.
                        if (client.gson == null) {
                            client.gson = new j5.h_2();
                        }
                        j5.h_2 gson = client.gson;
                        p1.q_2.l(gson);
                        // A null body is parsed as an empty string.
                        Object parsed = gson.b(body == null ? "" : body, HttpMessage.class);
                        Class wrapper = l5.m.a.get(HttpMessage.class);
                        HttpMessage message = (HttpMessage) (wrapper != null ? wrapper : HttpMessage.class).cast(parsed);
                        if (message != null) {
                            message.getType();
                        }
                        // If the body parses to null, message and errors are null but the status
                        // is kept.
                        apiException = new ApiException(httpException.j,
                                message == null ? null : message.getMessage(),
                                message == null ? null : message.getErrors(),
                                throwable);
                    } else {
                        apiException = new ApiException(httpException.j, throwable.getMessage(), null, throwable);
                    }
                } else {
                    apiException = new ApiException(400, throwable.getMessage(), null, throwable);
                }
                // The ApiException is returned wrapped, not thrown, so the caller receives it as a
                // value.
                r6.a_2.e_2 supplier = new r6.a_2.e_2<>(apiException);
                return new v6.d_2<>(supplier);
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
