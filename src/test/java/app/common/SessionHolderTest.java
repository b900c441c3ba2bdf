/*
 * Runs SessionHolder.userSession against real SharedPreferences under Robolectric.
 * JobSupport.freshPreferences is called before each test and the session is cleared after it. The
 * shared static session therefore starts each test logged out.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * The session: logged in only with both a uid and a token; saving and clearing the user; the
 * default avatar picked by uid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionHolderTest {
    private final SessionHolder.UserSession session = SessionHolder.userSession;

    @Before
    public void freshStore() throws Exception {
        tech.quamerel.ipoetry.JobSupport.freshPreferences();
    }

    @After
    public void clear() {
        session.clear();
    }

    @Test
    public void loggedInNeedsUidAndToken() {
        UserBean user = new UserBean();
        user.setId("1000");
        session.saveUser(user);
        // Saving a user with only an id stores it but does not count as logged in. The access
        // token is also required.
        assertFalse(session.isLoggedIn());

        user.setAccessToken("tok");
        user.setMember(true);
        session.saveUser(user);
        assertTrue(session.isLoggedIn());
        // The member flag saved with the user is read back as-is.
        assertTrue(session.isMember());
        // Saved without an expiry: 0; nothing saved: -1.
        assertEquals(0L, session.getMemberExpiredAt());

        session.clear();
        // clear removes the uid and token together, so both login and membership read false.
        assertFalse(session.isLoggedIn());
        assertFalse(session.isMember());
        assertEquals(-1L, session.getMemberExpiredAt());
    }

    @Test
    public void defaultAvatarFollowsUidModulo144() {
        // Worked example: 1000 % 144 = 136, which picks ic_avatar_default_136. "144" wraps to 0,
        // and an empty uid also gives avatar 0 rather than throwing.
        assertEquals(R.drawable.ic_avatar_default_136, session.getDefaultAvatar("1000"));
        assertEquals(R.drawable.ic_avatar_default_0, session.getDefaultAvatar("144"));
        assertEquals(R.drawable.ic_avatar_default_0, session.getDefaultAvatar(""));
    }
}
