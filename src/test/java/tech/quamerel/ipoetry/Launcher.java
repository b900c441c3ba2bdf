/*
 * Runs as a single Robolectric test that main hands to JUnitCore, turning the result into the
 * process exit status. launch loops over at most five screens. In each pass it builds the activity
 * named by the current intent and gives background work time through idle. It then passes either
 * the showing dialog or the activity window to show, taps the dialog's confirm button if there is
 * one, and takes the next intent the application started. texts walks the view tree depth first to
 * print what show captures.
 */
package tech.quamerel.ipoetry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/**
 * The start command (README): starts the stand-in server, points the app at it, launches the
 * manifest's launcher activity under Robolectric as Android would, accepts the privacy dialog of a
 * first start, follows the activities the app starts, and for each screen prints its visible texts
 * and writes a PNG of it to the folder given by -Dlauncher.png (default target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /**
     * The exit status is 0 only when the launch test passed, so a shell script can check the run.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer().start(0);
        // Set before any activity below is built, so every screen of this run sees the same server
        // address.
        System.setProperty("ipoetry.api.url", server.url());
        File folder = new File(System.getProperty("launcher.png", "target/screens"));
        // mkdirs returns false when the folder already exists; the result is ignored, and a real
        // failure would surface when the first PNG is written.
        folder.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry as a home screen would: action MAIN plus category LAUNCHER,
        // limited to this package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // found.get(0) throws if the manifest has no launcher activity; with several, only the
        // first match is used.
        intent.setClassName(app, found.get(0).activityInfo.name);
        // The screen limit stops a chain of activities that keeps starting others; intent becomes
        // null when the previous screen started nothing, which also ends the loop.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // setup takes the activity through create, start, resume and visible; window focus is
            // then given so views that wait for focus behave as on a device.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup()
                    .windowFocusChanged(true).get();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return a dialog left from an earlier screen, so it is used only
            // while it is still showing.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            // The title gains " (dialog)" only when root is the dialog's decor view; the file name
            // pairs the screen number with the class, e.g. 2-<simple name>.png for the second
            // screen.
            show(activity.getClass().getSimpleName() + (root == activity.getWindow().getDecorView() ? "" : " (dialog)"),
                    root, new File(folder, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // getIdentifier returns 0 when the app has no id of that name, which skips the click
            // instead of failing.
            int agree = app.getResources().getIdentifier("tv_alert_view_confirm", "id", app.getPackageName());
            if (dialog != null && dialog.isShowing() && agree != 0 && dialog.findViewById(agree) != null) {
                dialog.findViewById(agree).performClick();
                idle();
            }
            // Takes the next activity the application was asked to start, or null when there is
            // none.
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    static void idle() throws InterruptedException {
        // The app's requests run on background threads: give them real time, then run the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    static void show(String title, View root, File png) throws Exception {
        System.out.println("== " + title);
        texts(root);
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is raised to at least 1 pixel.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + png + ")");
    }

    static void texts(View view) {
        // isShown is false when the view or any ancestor is not visible, which prunes hidden
        // subtrees.
        if (!view.isShown()) return;
        // Empty texts are skipped, and line breaks become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }
}
