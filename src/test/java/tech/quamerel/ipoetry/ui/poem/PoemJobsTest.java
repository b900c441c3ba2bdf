/*
 * Opens PoemDetailActivity the way the main page does for a detail link and checks what it shows:
 * the poem text, author and notes, the related poems the pager moves on to, favouriting with and
 * without a login, the share sheet, and the share page copying text, reporting a poem, and
 * drawing, watermarking and saving the poster. The public helpers openDetail, pager and shown
 * build and read the detail page and are also used by FontJobsTest; openSharePage leaves the
 * started share intent in place, so a later result can still be matched to it.
 */
package tech.quamerel.ipoetry.ui.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.quamerel.ipoetry.JobSupport.idleUntil;

import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.kyleduo.switchbutton.SwitchButton;

import app.common.SessionHolder;
import app.dialog.ReportDialog;
import app.immersion.BarConfig;
import app.poem.ui.PoemItemView;
import app.ui.font.FontListFragment;
import standin.ApiServer;
import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.UserBean;
import tech.quamerel.ipoetry.ui.annotation.AnnotationActivity;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.font.FontActivity;
import tech.quamerel.ipoetry.ui.font.FontJobsTest;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.main.PageViewLayout;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.share.ShareActivity;
import util.PreferenceManager;

/**
 * The poem detail page against the stand-in server: opened from the main page by a detail link,
 * its text, author and notes, the related poems it pages on to, favouriting and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class PoemJobsTest {
    /**
     * The server whose log the favourite and report checks read.
     */
    static ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = JobSupport.returningStart();
    }

    /** A member: a monthly plan bought by the test's own order and purchase at the server. */
    public static void logInAsMember(String email) throws Exception {
        // Logs in, creates a monthly order, confirms it with a purchase token and saves the user
        // the server returns, so the session holds a member without going through billing.
        JobSupport.logIn(email);
        String order = JobSupport.post("orders", "variant_id=plan_month");
        String orderNo = com.google.gson.JsonParser.parseString(order).getAsJsonObject().get("order_no").getAsString();
        String user = JobSupport.post("orders/confirm", "order_no=" + orderNo + "&purchase_token=test-purchase");
        SessionHolder.userSession.saveUser(new com.google.gson.Gson().fromJson(user, UserBean.class));
    }

    /** The detail page the main page opens for an ipoetry://detail link, with its poem shown. */
    public static PoemDetailActivity openDetail(String id) throws Exception {
        // The main page turns this action into a start of the detail page, which the test then
        // builds from that intent.
        Intent launch = new Intent().putExtra("action", "ipoetry://detail?id=" + id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PoemDetailActivity.class.getName(), intent.getComponent().getClassName());
        PoemDetailActivity detail = Robolectric.buildActivity(PoemDetailActivity.class, intent).setup().get();
        // Both the pager and its items may be missing at first, so the wait checks the pager
        // before reading its items.
        idleUntil(() -> pager(detail) != null && pager(detail).getItems() != null);
        return detail;
    }

    /**
     * Looks the pager up by id on each call instead of holding a reference to it.
     */
    public static PageViewLayout pager(PoemDetailActivity detail) {
        return detail.findViewById(R.id.pv_main_container);
    }

    /**
     * The template view of the poem currently shown in the detail pager.
     */
    public static PoemItemView shown(PoemDetailActivity detail) {
        return pager(detail).mCurrentItemView.templateView;
    }

    @Test
    public void aDetailLinkOnTheMainPageOpensThePoemItsNotesAndTheRelatedPoemsAfterIt() throws Exception {
        PoemDetailActivity detail = openDetail("p2");
        PoemItemView item = shown(detail);
        assertEquals("望庐山瀑布", item.titleView.getText().toString());
        assertTrue(item.contentView.getText().toString().startsWith("日照香炉生紫烟"));
        assertTrue(item.metaView.getText().toString().contains("李白"));

        // The notes button starts AnnotationActivity, whose notes text comes from the server.
        item.handleView.annotationButton.performClick();
        Intent notes = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnnotationActivity.class.getName(), notes.getComponent().getClassName());
        AnnotationActivity annotation = Robolectric.buildActivity(AnnotationActivity.class, notes).setup().get();
        assertEquals("「望庐山瀑布」：七言绝句，以日照起兴。",
                ((TextView) annotation.findViewById(R.id.tv_annotation_zhushi)).getText().toString());

        // Reaching the only poem asks the server for related ones (the same author's first) and
        // the pager moves on to them.
        PageViewLayout page = pager(detail);
        // More than one item means related poems were appended after the one shown; the first of
        // them must be by author a1.
        idleUntil(() -> page.getItems().size() > 1);
        assertEquals("a1", page.getItems().get(1).getAuthor().getId());
        // The same fling, settle and wait that pages the main pager forward.
        page.onFling(-400f, false, true);
        page.onScrollSettled();
        idleUntil(() -> page.mCurrentIndex == 1 && !page.flipping);
        assertEquals(page.getItems().get(1).getTitle(), shown(detail).titleView.getText().toString());
    }

    @Test
    public void favouritingNeedsALoginAndIsUndoneByASecondTap() throws Exception {
        PoemDetailActivity detail = openDetail("p1");
        // Logged out, favouriting only opens the login page.
        shown(detail).handleView.collectButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        JobSupport.logIn("fav@example.com");
        // Reopened after logging in, so the new page sees the logged-in session.
        detail = openDetail("p1");
        shown(detail).handleView.collectButton.performClick();
        idleUntil(() -> server.log.contains("favourite fav@example.com p1"));
        // Runs the looper past the click throttle, so the second tap counts and undoes the
        // favourite.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shown(detail).handleView.collectButton.performClick();
        idleUntil(() -> server.log.contains("unfavourite fav@example.com p1"));
    }

    @Test
    public void moreSendsTheLinkToTheShareSheetAndTheSharePageCopiesTheTextAndReportsThePoem() throws Exception {
        PoemDetailActivity detail = openDetail("p1");
        PoemItemView item = shown(detail);
        // The more button sends the poem's share URL as plain text inside a chooser intent.
        item.handleView.moreButton.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item.poemBean.getShareUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

        // The share page is built from a peeked intent, so the result replayed below still finds
        // its request.
        ShareActivity share = openSharePage(detail);
        // Copying finishes the share page; its result is handed back to the detail page, which
        // puts the poem's copy text on the clipboard.
        share.findViewById(R.id.cl_share_root_container).findViewWithTag("copy_text").performClick();
        idleUntil(share::isFinishing);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(item.poemBean.copyText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the share page's report entry (channel 104) asks for the server's reasons on this page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The share page is requested again, and this time the test answers for it with the report
        // channel and the poem.
        shown(detail).handleView.shareButton.performClick();
        Intent answer = new Intent().putExtra("result_share_channel", 104).putExtra("result_share_data", item.poemBean);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 100, answer);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ReportDialog);
        LinearLayout reasons = ShadowDialog.getLatestDialog().findViewById(R.id.ll_report_reasons);
        // The reason at index 2 is tapped, and its text must appear in the server log with the
        // poem's id.
        reasons.getChildAt(2).performClick();
        idleUntil(() -> server.log.contains("report poem " + item.poemBean.getId() + ": 注释有误"));
    }

    /**
     * Taps share and builds the ShareActivity that was started, without taking its request off the
     * recorded list.
     */
    static ShareActivity openSharePage(PoemDetailActivity detail) {
        shown(detail).handleView.shareButton.performClick();
        Intent intent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which the check on the saved JPEG
     * at the end reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSharePageDrawsThePosterWithAQrWatermarkKeepsItForNonMembersAndSavesIt() throws Exception {
        ShareActivity share = openSharePage(openDetail("p1"));
        View root = share.findViewById(R.id.cl_share_root_container);
        // Picks the image style, whose poster shows the poem's title.
        root.findViewWithTag("share_image").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView title = share.posterView.findViewById(R.id.tv_item_title);
        assertEquals("静夜思", title.getText().toString());
        // the font entry opens the font list as a preview: the chosen font goes to the poster only
        android.graphics.Typeface before = title.getTypeface();
        root.findViewWithTag("font_type").performClick();
        // The share page starts FontActivity, which is built from that intent, and its list is
        // used the same way as on the font page.
        FontListFragment fonts = Robolectric.buildActivity(FontActivity.class, shadowOf(share).getNextStartedActivity()).setup().get().currentFragment;
        idleUntil(() -> fonts.items.size() == 3 && fonts.recyclerView.getChildCount() == 3);
        // The first tap downloads the serif font and the second selects it for the poster.
        FontJobsTest.tap(fonts, 1);
        idleUntil(() -> ((FontBean) fonts.items.get(1)).getDownloadState() == FontBean.FONT_DOWNLOADED);
        FontJobsTest.tap(fonts, 1);
        assertEquals("衬线", share.fontTypeValueText.getText().toString());
        assertTrue(title.getTypeface() != before);
        assertTrue(PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE").isEmpty());
        // The watermark style shows a QR code with an image in it on the poster.
        root.findViewWithTag("watermark_style").performClick();
        assertTrue(share.posterView.findViewById(R.id.iv_share_qr_code).getVisibility() == View.VISIBLE);
        assertTrue(((ImageView) share.posterView.findViewById(R.id.iv_share_qr_code)).getDrawable() != null);

        ((SwitchButton) share.findViewById(R.id.sb_share_remove_watermark)).setChecked(true);
        // Turning off the watermark as a non-member opens the member page and leaves the switch
        // unchecked.
        assertEquals(MemberActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!((SwitchButton) share.findViewById(R.id.sb_share_remove_watermark)).isChecked());

        // Collects the bytes the page writes for the saved image.
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        // the page's first insert into the media store is row 1
        shadowOf(share.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        // Saving finishes the page; the success message is read back from BarConfig.sTag.
        root.findViewWithTag("image_save").performClick();
        idleUntil(share::isFinishing);
        assertEquals(share.getString(R.string.toast_share_save_image_success), BarConfig.sTag);
        // the saved JPEG: the card beside the white text is dark enough to read it on
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        View card = share.posterView.findViewById(R.id.v_share_content_container);
        // The pixel sits inside the card, halfway between the card's left edge and the title, at
        // the title's top; for example, a card at left 40 and a title at left 60 give x = 40 + 30
        // = 70.
        int beside = image.getPixel(card.getLeft() + title.getLeft() / 2, card.getTop() + title.getTop());
        assertTrue(Color.luminance(beside) < 0.4f);
    }
}

