package tech.quamerel.ipoetry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.SessionHolder;
import standin.ApiServer;
import tech.quamerel.ipoetry.model.UserBean;
import util.PreferenceManager;

/**
 * What the job tests share: one stand-in server for the whole run (the app's Retrofit keeps the
 * first base URL it reads), preferences cleared to a first start, waiting on background requests,
 * and a user created through the server and saved as the app's login saves it.
 */
public final class JobSupport {
    public static ApiServer server() throws IOException {
        return ApiServer.shared();
    }

    /** The preference singletons outlive a test's application: start each test from a first start. */
    public static ApiServer firstStart() throws Exception {
        forgetActivities();
        // and the event bus still reaches them: a resumed main page would fetch the user on a login
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        java.lang.reflect.Field subscribers = bus.getClass().getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object stale : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) bus.unregister(stale);
        freshPreferences();
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
        // so is the font manager with its folder of downloaded fonts
        java.io.File[] fonts = app.common.FontManager.Companion.getInstance().fontDir.listFiles();
        for (java.io.File font : fonts == null ? new java.io.File[0] : fonts) font.delete();
        return server();
    }

    /**
     * utilcode and the preference singleton keep the store of the first application they met, and
     * each test has a new one: bind both to this test's, so that the two views are one store again.
     */
    public static void freshPreferences() throws Exception {
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        java.lang.reflect.Field stores = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        stores.setAccessible(true);
        ((java.util.Map<?, ?>) stores.get(null)).clear();
        java.lang.reflect.Field instance = PreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * AppCompat remembers every activity a test built (Robolectric never destroys them): a switch of
     * night mode would recreate them all, and their requests would land in a later test.
     */
    public static void forgetActivities() throws Exception {
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /** A start past the privacy notice and the main page's guide, where the poem jobs begin. */
    public static ApiServer returningStart() throws Exception {
        ApiServer server = firstStart();
        PreferenceManager.getInstance().putBoolean("SP_PRIVACY_POP_SHOWED", true);
        PreferenceManager.getInstance().putBoolean("SP_HOME_GUIDE_SHOWED", true);
        return server;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs up an e-mail with the server's login code and saves the answer as the login code does. */
    public static UserBean logIn(String email) throws IOException {
        post("auth/code", "purpose=login&email=" + email);
        UserBean user = new Gson().fromJson(post("auth/login", "email=" + email + "&code=" + server().codeFor(email, "login")), UserBean.class);
        SessionHolder.userSession.saveUser(user);
        return user;
    }

    public static String post(String path, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server().url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        String token = SessionHolder.session.getToken();
        if (token != null) http.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
