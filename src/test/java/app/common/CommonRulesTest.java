/*
 * Three separate checks on static helpers of app.common, with no Android runtime or store
 * involved. They cover the fixed length and repeatability of UidEncoder's code, the style suffix
 * ImageUrlUtils appends only to CDN image URLs, and TodayDate's shared instance.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The uid code the purchase rows are stored under, the CDN image styles and today's date. */
public class CommonRulesTest {

    @Test
    public void uidEncoderCyclesTheUidOverTheShuffledDigits() {
        // 'a' (97) % 16 = 1 -> "d"; 'b' (98) % 16 = 2 -> "4".
        String code = UidEncoder.helper.encode("ab");
        // The code is 32 characters for any uid length. A 2-character uid is repeated to fill it,
        // and a 40-character uid still yields 32.
        assertEquals(32, code.length());
        assertTrue(code.startsWith("d4d4"));
        // Encoding the same uid twice gives the same code. Rows stored under it can then be found
        // again.
        assertEquals(code, UidEncoder.helper.encode("ab"));
        assertEquals(32, UidEncoder.helper.encode("a-very-long-user-id-longer-than-32-chars").length());
    }

    @Test(expected = ArithmeticException.class)
    public void uidEncoderRejectsAnEmptyUid() {
        UidEncoder.helper.encode("");
    }

    @Test
    public void imageStyleOnlyForCdnUrls() {
        String cdn = "https://static-cdn.example/a.jpg";
        // The style number picks the resize. 1 gives s_640 and 6 gives s_20.
        assertEquals(cdn + "?x-oss-process=image/resize,s_640/format,webp", ImageUrlUtils.UrlHelper.appendImageStyle(cdn, 1));
        assertEquals(cdn + "?x-oss-process=image/resize,s_20/format,webp", ImageUrlUtils.UrlHelper.appendImageStyle(cdn, 6));
        // Style 9 adds no resize, only the webp format.
        assertEquals(cdn + "?x-oss-process=image/format,webp", ImageUrlUtils.UrlHelper.appendImageStyle(cdn, 9));
        // A non-CDN URL comes back unchanged. A null URL gives an empty string rather than null.
        assertEquals("https://other.example/a.jpg", ImageUrlUtils.UrlHelper.appendImageStyle("https://other.example/a.jpg", 1));
        assertEquals("", ImageUrlUtils.UrlHelper.appendImageStyle(null, 1));
        // The first argument becomes the resize size. The second and third become the blur's r_
        // and s_ values.
        assertEquals("?x-oss-process=image/resize,s_240/format,webp/blur,r_3,s_2", ImageUrlUtils.helper.buildImageParams(240, 3, 2));
    }

    @Test
    public void todayDateIsOneSharedInstanceWithAOneBasedMonth() {
        Calendar now = Calendar.getInstance();
        TodayDate today = TodayDate.Companion.getInstance();
        assertEquals(today, TodayDate.Companion.getInstance());
        assertEquals(now.get(Calendar.YEAR), today.year);
        // Calendar.MONTH counts from 0, so TodayDate's 1-based month equals it plus one.
        assertEquals(now.get(Calendar.MONTH) + 1, today.month);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), today.day);
    }
}
