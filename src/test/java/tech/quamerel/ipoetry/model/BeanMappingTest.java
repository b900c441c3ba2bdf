/*
 * Parses fixed JSON with Gson and then calls the beans' handleData and display getters to check
 * what they produce. The first test covers a page holding one poem with its author. The second
 * covers a user's session fields. The third covers EmptyBean's choice of empty state, which it
 * drives through the stored uid and token.
 */
package tech.quamerel.ipoetry.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.PreferenceManager;

/** The server's JSON into the beans (as Retrofit's Gson converter does) and the display rules on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanMappingTest {

    /**
     * The content uses \r\n so the test can see handleData turn it into \n. The author's name has
     * spaces around it, and the country picks the dynasty form in getFrom.
     */
    private static final String PAGE = "{\"data\":[{\"id\":\"p1\",\"title\":\"T\",\"content\":\"a\\r\\nb\","
            + "\"is_favourited\":true,\"share_url\":\"https://s\","
            + "\"images\":[{\"url\":\"https://static-cdn.example/i.jpg\"}],"
            + "\"author\":{\"id\":\"a1\",\"name\":\" Li Bai \",\"country\":\"中国\",\"dynasty\":\"Tang\",\"poems_count\":3}}],"
            + "\"page\":{\"current\":2,\"per_page\":20}}";

    @Test
    public void responsePageOfPoemsMapsAndPreparesForDisplay() {
        // The TypeToken keeps the generic argument, so data holds PoemBean objects rather than
        // Gson's default maps.
        ResponseBean<PoemBean> response = new Gson().fromJson(PAGE, new TypeToken<ResponseBean<PoemBean>>() {}.getType());
        assertEquals(Integer.valueOf(2), response.getPage().getCurrent());
        assertEquals(Integer.valueOf(20), response.getPage().getPerPage());
        // The display checks below all run on the bean that handleData returns.
        PoemBean poem = response.getData().get(0).handleData();
        assertEquals("a\nb", poem.getContent());
        // A missing summary is the content without line breaks.
        assertEquals("ab", poem.getSummary());
        // The home cover URL is the image URL with a resize-to-640 and webp processing query
        // appended.
        assertEquals("https://static-cdn.example/i.jpg?x-oss-process=image/resize,s_640/format,webp",
                poem.getImages().get(0).getHomeCoverUrl());
        // A Chinese author shows the dynasty; other countries show the country.
        assertEquals("[Tang] Li Bai", poem.getAuthor().getFrom());
        // copyText joins the title, the author line and the content with newlines: T, [Tang] Li
        // Bai, then a\nb.
        assertEquals("T\n[Tang] Li Bai\na\nb", poem.copyText());
        assertEquals("p1", poem.getFavouriteHandleMsg().get("id"));
        // The favourite flag is carried as the string "true", not as a boolean.
        assertEquals("true", poem.getFavouriteHandleMsg().get("is_favourited"));
        // An author with neither avatar nor name gets no initial.
        assertEquals("", new Gson().fromJson("{\"id\":\"a2\"}", AuthorBean.class).handleData().getFirstLetter());
    }

    @Test
    public void userMapsTheSessionFields() {
        // The snake_case keys map onto the camelCase getters; member_expired_at is read into a
        // Long.
        UserBean user = new Gson().fromJson("{\"id\":\"u1\",\"access_token\":\"tok\",\"is_member\":true,"
                + "\"member_expired_at\":1700000000,\"has_email\":false}", UserBean.class);
        assertEquals("u1", user.getId());
        assertEquals("tok", user.getAccessToken());
        assertTrue(user.isMember());
        assertEquals(Long.valueOf(1700000000L), user.getMemberExpiredAt());
        assertFalse(user.getHasEmail());
    }

    @Test
    public void emptyStateAsksForLoginOnlyWhenNeededAndLoggedOut() throws Exception {
        // the preference singleton outlives earlier tests' logins
        tech.quamerel.ipoetry.JobSupport.freshPreferences();
        // With no uid or token stored, checkEmpty(false) chooses the not-logged-in type.
        EmptyBean bean = new EmptyBean(true);
        bean.checkEmpty(false);
        assertEquals(EmptyBean.EMPTY_NOT_LOGIN, bean.getType());
        PreferenceManager.getInstance().putString("uid", "u1");
        PreferenceManager.getInstance().putString("token", "t1");
        // Once uid and token are stored, the argument decides: true gives the failed type, false
        // gives no content.
        bean.checkEmpty(true);
        assertEquals(EmptyBean.EMPTY_FAILED, bean.getType());
        bean.checkEmpty(false);
        assertEquals(EmptyBean.EMPTY_NO_CONTENT, bean.getType());
    }
}
