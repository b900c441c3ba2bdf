package app.api;

import com.google.gson.Gson;

/**
 * Holds the Gson that reads error bodies (ResultMapper); it is created on first use.
 */
public final class ApiClient {
    public static final Companion Companion = new Companion();

    private static final ApiClient instance = new ApiClient();

    public Gson gson;

    public static final class Companion {
        public final ApiClient getInstance() {
            return instance;
        }
    }
}
