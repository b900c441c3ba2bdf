/*
 * Runs the member page under Robolectric against the ApiServer and BillingClientImpl. setUp
 * registers a Play Store billing service, and openWithPlans builds MemberActivity and waits until
 * both plans are shown and one is selected. The tests cover a logged-out user seeing the store
 * prices and being sent to login without an order, a logged-in purchase that is never paid leaving
 * no membership, a queued purchase making the user a member who keeps the dark theme across
 * initAppState, and a saved purchase being confirmed when the app next starts.
 */
package tech.quamerel.ipoetry.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.quamerel.ipoetry.JobSupport.idleUntil;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.common.SessionHolder;
import app.navigation.BillingManager;
import app.navigation.RestoreOrderTask;
import standin.ApiServer;
import tech.quamerel.ipoetry.JobSupport;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.model.UserBean;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import util.PreferenceManager;

/** The member page against the stand-in server and the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * The server whose log shows the orders and confirmations the page sends.
     */
    ApiServer server;
    Application app;

    @Before
    public void firstStartWithAStore() throws Exception {
        // A fresh server and first-start preferences for each test.
        server = JobSupport.firstStart();
        app = RuntimeEnvironment.getApplication();
        // a Play Store whose billing service binds, so the billing client connects
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The service is declared together with an intent filter for its bind action, so the
        // client's bind intent finds it.
        pm.addServiceIfNotPresent(store);
        pm.addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    MemberActivity openWithPlans() throws InterruptedException {
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, new Intent(app, MemberActivity.class)).setup().get();
        // The page is ready only once both plans are added and one is selected.
        idleUntil(() -> member.plansContainer.getChildCount() == 2 && member.selectedPlan != null);
        return member;
    }

    /**
     * Reads the text of one view, by id, inside the plan at the given child position.
     */
    static String text(MemberActivity member, int plan, int id) {
        return ((TextView) member.plansContainer.getChildAt(plan).findViewById(id)).getText().toString();
    }

    @Test
    public void thePlansShowWithTheStoresPricesAndBuyingLoggedOutOpensLogin() throws Exception {
        // The log size before opening, so the check at the end looks only at lines this test
        // caused.
        int logged = server.log.size();
        MemberActivity member = openWithPlans();
        assertEquals("月度会员", text(member, 0, R.id.tv_member_plan_name));
        // Only the end of the price is checked, so the text before the amount is not pinned down.
        assertTrue(text(member, 0, R.id.tv_member_plan_discount_price).endsWith("1.99"));
        assertEquals("年度会员", text(member, 1, R.id.tv_member_plan_name));
        assertTrue(text(member, 1, R.id.tv_member_plan_discount_price).endsWith("14.99"));
        assertEquals(member.getString(R.string.member_not_login), member.expiredView.getText().toString());

        member.confirmButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        // A logged-out buy must send no order line at all.
        assertFalse(server.log.stream().skip(logged).anyMatch(line -> line.startsWith("order ")));
    }

    @Test
    public void buyingUnpaidCreatesTheOrderButNoMembership() throws Exception {
        // A logged-in user, with no purchase queued for the billing client.
        UserBean user = JobSupport.logIn("window@example.com");
        MemberActivity member = openWithPlans();
        member.confirmButton.performClick();
        // \S+ matches any order number; the line must name this user and the monthly plan, which
        // is selected by default.
        idleUntil(() -> server.log.stream().anyMatch(line -> line.matches("order \\S+ for " + user.getId() + ": plan_month")));
        // Waits for the button to leave its requesting state, so the flow has ended before
        // membership is checked.
        idleUntil(() -> !member.confirmButton.getRequesting());
        assertFalse(SessionHolder.session.isMember());
        assertEquals(member.getString(R.string.member_not_member), member.expiredView.getText().toString());
    }

    @Test
    public void aPurchaseMakesTheUserAMemberWhoKeepsTheDarkTheme() throws Exception {
        UserBean user = JobSupport.logIn("buyer@example.com");
        // The yearly purchase is queued before the page opens, so buying goes through.
        BillingClientImpl.queuePurchase("ipoetry.member.year");
        MemberActivity member = openWithPlans();
        // Selects the second plan, the yearly one, before buying.
        member.plansContainer.getChildAt(1).performClick();
        member.confirmButton.performClick();
        idleUntil(SessionHolder.session::isMember);
        assertTrue(server.log.stream().anyMatch(line -> line.matches("confirm \\S+: " + user.getId() + " is a member")));
        // The purchase is also acknowledged with the billing client once the server confirms it.
        idleUntil(() -> BillingManager.utils.getInstance().billingClient.queryPurchases("subs").stream()
                .anyMatch(p -> p.parsedJson.optBoolean("acknowledged")));
        // the page shows the membership once the app has the member user
        idleUntil(() -> member.getString(R.string.member_confirm_2).equals(member.confirmButton.titleView.getText().toString()));
        assertFalse(member.getString(R.string.member_not_member).equals(member.expiredView.getText().toString()));

        // the next start keeps a member's dark theme
        PreferenceManager.getInstance().putString("SP_APPEARANCE_THEME", "dark");
        // Open activities are forgotten, so the restart below runs as a fresh start.
        JobSupport.forgetActivities();
        // Cleared so that the wait below sees the user saved again by this start.
        PreferenceManager.getInstance().remove("mask_email");
        ((BaseApplication) app).initAppState();
        assertEquals("dark", PreferenceManager.getInstance().getString("SP_APPEARANCE_THEME"));
        // the start also sends the kept purchase again and saves the user: that ends in this test
        idleUntil(() -> !PreferenceManager.getInstance().getString("mask_email").isEmpty());
        // The default night mode is process-wide, so it is reset here to keep the dark theme out
        // of later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void aSavedPurchaseIsRestoredAtTheNextStart() throws Exception {
        UserBean user = JobSupport.logIn("returning@example.com");
        // Creates a monthly order at the server directly and keeps its order number for the
        // restore.
        String orderNo = JsonParser.parseString(JobSupport.post("orders", "variant_id=plan_month")).getAsJsonObject().get("order_no").getAsString();
        // the purchase was saved for restoring but never confirmed
        assertTrue((Boolean) Observable.create(new RestoreOrderTask(user.getId(), orderNo, "play-token-1")).subscribeOn(Schedulers.io()).blockingFirst());
        assertFalse(SessionHolder.session.isMember());
        ((BaseApplication) app).initAppState();
        idleUntil(SessionHolder.session::isMember);
        assertTrue(server.log.contains("confirm " + orderNo + ": " + user.getId() + " is a member"));
    }
}
