/*
 * Calls ErrorObserver.onError directly with a ResultCallback that records every ApiException it
 * gets. A user with an id and token is saved before each test and the session is cleared after.
 * Each test can then check whether the failure ended the session.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.SessionHolder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * ErrorObserver handles the codes of a failed call (401 ends a logged-in session) and always reports
 * to the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorObserverTest {

    @Before
    public void logIn() {
        UserBean user = new UserBean();
        user.setId("7");
        user.setAccessToken("tok-7");
        SessionHolder.userSession.saveUser(user);
    }

    @After
    public void logOut() {
        SessionHolder.userSession.clear();
    }

    /**
     * A fresh list per call, so each result shows only that one failure.
     */
    private static List<ApiException> observe(Throwable error) {
        List<ApiException> seen = new ArrayList<>();
        new ErrorObserver<Object>(new ResultCallback<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onError(ApiException apiException) {
                seen.add(apiException);
            }
        }, null).onError(error);
        return seen;
    }

    @Test
    public void unauthorizedEndsALoggedInSession() {
        ApiException error = new ApiException(401, "", null, null);
        // The callback gets an equal exception exactly once.
        assertEquals(Collections.singletonList(error), observe(error));
        // The 401 path logs the saved user out.
        assertFalse(SessionHolder.userSession.isLoggedIn());
    }

    @Test
    public void otherCodesKeepTheSessionAndPlainThrowablesBecome400() {
        // A 403 still reaches the callback once and leaves the session logged in.
        assertEquals(1, observe(new ApiException(403, "no", null, null)).size());
        assertTrue(SessionHolder.userSession.isLoggedIn());

        List<ApiException> seen = observe(new IllegalStateException("boom"));
        // A throwable that is not an ApiException is wrapped with code 400 and the throwable's own
        // message.
        assertEquals(Integer.valueOf(400), seen.get(0).code);
        assertEquals("boom", seen.get(0).message);
    }
}
