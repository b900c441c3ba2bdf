/*
 * Every test begins from JobSupport.firstStart with the privacy notice marked as seen, and keeps
 * the returned server in a static field. Screens are built one at a time with Robolectric: a test
 * taps a button and waits with idleUntil for the background request. It then builds the next
 * screen from the intent the previous one started. Results are read from toasts, stored
 * preferences, started intents and the server's log and codeFor. loggedIn repeats the e-mail code
 * login so other tests can start with a user.
 */
package tech.quamerel.ipoetry.ui.auth;

import static tech.quamerel.ipoetry.JobSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;


import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.setting.SettingActivity;
import tech.quamerel.ipoetry.ui.webview.WebViewActivity;
import util.PreferenceManager;

/**
 * The account jobs against the stand-in server: log in by e-mail code (and the refusals on the
 * way), Google sign-in, the security page, deleting the account and the notice and terms links.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static so the static loggedIn helper can ask it for sent codes; it is reassigned before
     * every test.
     */
    static ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = tech.quamerel.ipoetry.JobSupport.firstStart();
        // Only the privacy flag is set here, unlike returningStart, which also marks the home
        // guide as seen.
        PreferenceManager.getInstance().putBoolean("SP_PRIVACY_POP_SHOWED", true);
    }

    public static void tapLater() {
        // the throttled click takes taps again after 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static String toast() {
        // Runs pending main-thread work so a toast just requested has been shown; getLatestToast
        // is null if none was, and the next line would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        // the toast shows the text in its own view
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    /** Logs in through the server the way the code screen does, for the jobs that need a user. */
    public static void loggedIn(String email) throws Exception {
        // The same steps as the first test's successful path, without its checks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailInputView.setEmail(email);
        login.confirmButtonView.performClick();
        // peek leaves the intent queued so that getNextStartedActivity below can still take it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The code the server issued for this e-mail under the login purpose.
        code.inputView.editText.setText(server.codeFor(email, "login"));
        code.confirmButton.performClick();
        // The code screen finishes only after a successful login.
        idleUntil(code::isFinishing);
    }

    @Test
    public void logInWithAnEmailCodeRefusingBadEmailsAndShowingTheServersErrorForAWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty e-mail is refused before any request is sent.
        login.confirmButtonView.performClick();
        assertEquals(login.getString(R.string.toast_auth_email_invalid), toast());
        // Waits out the click throttle before the next tap.
        tapLater();
        login.emailInputView.setEmail("li.bai@tang");
        login.confirmButtonView.performClick();
        assertEquals(login.getString(R.string.toast_auth_email_invalid), toast());
        assertTrue(server.log.stream().noneMatch(l -> l.contains("li.bai@tang ")));
        tapLater();

        // The spaces around the address are trimmed before it is sent, as the email extra checked
        // below shows.
        login.emailInputView.setEmail(" li.bai@tang.example ");
        login.confirmButtonView.performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("验证码已发送", toast());
        Intent codeIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        assertEquals("li.bai@tang.example", codeIntent.getStringExtra("email"));
        String sent = server.codeFor("li.bai@tang.example", "login");
        assertTrue(server.log.contains("e-mail to li.bai@tang.example: your login code is " + sent));

        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codeIntent).setup().get();
        // Always picks a code that differs from the sent one: 0001 if the sent code is 0000, else
        // 0000.
        code.inputView.editText.setText(sent.equals("0000") ? "0001" : "0000");
        code.confirmButton.performClick();
        // The button leaving its requesting state means the server's answer has arrived.
        idleUntil(() -> !code.confirmButton.getRequesting());
        assertEquals("验证码错误", toast());
        assertFalse(code.isFinishing());
        // A refused code stores no token.
        assertEquals("", PreferenceManager.getInstance().getString("token"));
        code.inputView.editText.setText(sent);
        // Throttle again before retrying with the right code.
        tapLater();
        code.confirmButton.performClick();
        idleUntil(code::isFinishing);
        assertFalse(PreferenceManager.getInstance().getString("uid").isEmpty());
        assertFalse(PreferenceManager.getInstance().getString("token").isEmpty());
        // The last e-mail is stored through SPUtils, which freshPreferences bound to the same
        // store as PreferenceManager.
        assertEquals("li.bai@tang.example", com.blankj.utilcode.util.SPUtils.getInstance().getString("last_login_email"));
        // a screen that checks the login sees it: a login page opened now closes at once
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void logInWithGoogleHandsTheSignInCredentialToTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.googleLoginView.performClick();
        // The sign-in intent is started for a result, and the test answers that request itself.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // what the sign-in service would answer: an account with an ID token
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"tokenId\":\"g-token-1\",\"email\":\"du.fu@gmail.example\","
                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"du\",\"grantedScopes\":[]}");
        // The account goes back under the googleSignInAccount extra with RESULT_OK; the login page
        // is expected to finish once the server has answered.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        idleUntil(login::isFinishing);
        // A stored token and uid show that the server accepted the credential.
        assertFalse(PreferenceManager.getInstance().getString("token").isEmpty());
        assertFalse(PreferenceManager.getInstance().getString("uid").isEmpty());
    }

    @Test
    public void theSecurityPageListsTheUnregisterItemAndDeletingTheAccountTakesAnEmailCode() throws Exception {
        // Starts with a logged-in user and keeps its uid to compare after signing up again.
        loggedIn("wang.wei@tang.example");
        String uid = PreferenceManager.getInstance().getString("uid");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clicks the item whose title is the account security string; the loop still runs through
        // every item.
        for (app.model.ListItem item : setting.items) {
            if (setting.getString(R.string.setting_account_security).equals(item.title)) setting.onItemClick(item);
        }
        Intent securityIntent = shadowOf(setting).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), securityIntent.getComponent().getClassName());
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class, securityIntent).setup().get();
        assertEquals(1, security.items.size());
        // Measured and laid out by hand at 1080 by 1920 so the RecyclerView creates its row views
        // before getChildAt.
        security.recyclerView.measure(0, 0);
        security.recyclerView.layout(0, 0, 1080, 1920);
        android.view.View row = security.recyclerView.getChildAt(0);
        assertEquals(security.getString(R.string.account_unregister), ((TextView) row.findViewById(R.id.tv_common_title)).getText().toString());
        // The tap goes to the row's footer content container, not to the row itself.
        row.findViewById(R.id.cl_common_footer_content).performClick();
        Intent unregisterIntent = shadowOf(security).getNextStartedActivity();

        UnregisterActivity unregister = Robolectric.buildActivity(UnregisterActivity.class, unregisterIntent).setup().get();
        unregister.findViewById(R.id.tv_unregister_confirm).performClick();
        Intent confirmIntent = shadowOf(unregister).getNextStartedActivity();
        assertEquals(Unregister1Activity.class.getName(), confirmIntent.getComponent().getClassName());

        Unregister1Activity confirm = Robolectric.buildActivity(Unregister1Activity.class, confirmIntent).setup().get();
        // The address is masked as its first letter, seven stars and the domain; wang.wei has
        // eight characters, so one letter plus seven stars.
        assertEquals(confirm.getString(R.string.unregister_confirm_email_prefix) + " w*******@tang.example",
                confirm.emailTitleView.getText().toString());
        confirm.emailInput.setEmail("wang.wei@tang.example");
        confirm.emailInput.sendCodeView.performClick();
        // Waits until the server has issued a code under the cancel_account purpose.
        idleUntil(() -> server.codeFor("wang.wei@tang.example", "cancel_account") != null);
        confirm.codeInput.editText.setText(server.codeFor("wang.wei@tang.example", "cancel_account"));
        confirm.confirmButton.performClick();
        idleUntil(confirm::isFinishing);
        // After deletion the stored uid is empty, so the session was cleared on the device.
        assertEquals("", PreferenceManager.getInstance().getString("uid"));
        // the next screen shows the server's message
        Robolectric.buildActivity(SettingActivity.class).setup();
        // The toast comes from the next screen built, not from the confirm screen that finished.
        assertEquals("账号已注销", toast());
        // the server no longer knows the user: the same e-mail signs up anew
        loggedIn("wang.wei@tang.example");
        // A different uid for the same e-mail shows that the server dropped the old account.
        assertFalse(uid.equals(PreferenceManager.getInstance().getString("uid")));
    }

    @Test
    public void theNoticeAndTheTermsLinksOpenTheirPages() throws Exception {
        UnregisterActivity unregister = Robolectric.buildActivity(UnregisterActivity.class).setup().get();
        Spanned tips = (Spanned) unregister.tipsView.getText();
        String notice = unregister.getString(R.string.unregister_important_notice);
        // Finds the clickable span that covers the first character of the notice's name inside the
        // tips text.
        ClickableSpan[] spans = tips.getSpans(tips.toString().indexOf(notice), tips.toString().indexOf(notice) + 1, ClickableSpan.class);
        // Calls the span's onClick as a tap on the link would.
        spans[0].onClick(unregister.tipsView);
        Intent open = shadowOf(unregister).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
        assertTrue(((TextView) notices.findViewById(R.id.tv_notice_content)).getText().toString().contains("cannot be undone"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // termsText is the text view inside TermsView that carries the link spans.
        TextView terms = ((TermsView) login.findViewById(R.id.v_login_terms)).termsText;
        Spanned text = (Spanned) terms.getText();
        assertTrue(text.toString().contains(" the User Agreement and the Privacy Policy"));
        String[] names = {login.getString(R.string.login_policy_user_agreement), login.getString(R.string.login_policy_privacy_policy)};
        for (String name : names) {
            // indexOf gives -1 for a missing name; the span lookup then finds nothing and the [0]
            // access throws.
            int at = text.toString().indexOf(name);
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // Each link opens the web page with a web_url on the terms site.
            assertTrue(page.getStringExtra("web_url").startsWith("https://terms.example/"));
        }
    }
}
