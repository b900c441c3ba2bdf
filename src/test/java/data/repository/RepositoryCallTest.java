/*
 * Calls real repositories end to end. ApiServer.shared() starts one local server that every test
 * reuses. The repository sends through ApiManager, and the callback appends either its result or
 * the ApiException to a list. The test polls that list while running the main looper. The session
 * each case needs is set inside that test.
 */
package data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.common.SessionHolder;
import app.network.ApiException;
import app.network.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import disposables.CompositeDisposable;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.ApiServer;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * A repository call goes through ApiManager's Retrofit service and the shared client to the server
 * named by the ipoetry.api.url setting (here the stand-in), and its answer reaches the callback on
 * the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RepositoryCallTest {

    private static <T> ResultCallback<T> into(List<Object> results) {
        // ApiManager binds its base URL once: all tests share one stand-in.
        try {
            // Called on every callback creation. The server is shared, so later calls reuse the
            // address ApiManager already bound.
            ApiServer.shared();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Results and errors go into the same list, so one check covers either outcome.
        return new ResultCallback<T>() {
            @Override
            public void onNext(T result) {
                results.add(result);
            }

            @Override
            public void onError(ApiException apiException) {
                results.add(apiException);
            }
        };
    }

    /**
     * Idles the main looper, where answers are posted, for up to 10 seconds. It returns as soon as
     * anything arrives. On timeout the list stays empty and the following assertions fail.
     */
    private static void await(List<Object> results) {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reportReasonsComeFromTheStandIn() throws Exception {
        List<Object> results = new ArrayList<>();
        new ReportRepository().fetchReportReasons(new CompositeDisposable(), into(results));
        await(results);
        // Expected reasons are read from the data.json resource next to ApiServer.
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), JsonObject.class);
        List<String> reasons = new Gson().fromJson(data.get("report_reasons"), new TypeToken<List<String>>() {}.getType());
        // Exactly one callback, whose value is the whole report_reasons list.
        assertEquals(Collections.singletonList(reasons), results);
    }

    @Test
    public void aTokenTheServerRefusesEndsTheSession() {
        UserBean user = new UserBean();
        user.setId("7");
        // A token the server refuses, so the call must come back as 401.
        user.setAccessToken("not-a-token");
        SessionHolder.userSession.saveUser(user);
        List<Object> results = new ArrayList<>();
        new PoemRepository().likePoem(1, new CompositeDisposable(), into(results));
        await(results);
        // The refusal reaches the callback as an ApiException with code 401.
        assertEquals(Integer.valueOf(401), ((ApiException) results.get(0)).code);
        // That 401 also ends the saved session.
        assertFalse(SessionHolder.userSession.isLoggedIn());
    }
}
