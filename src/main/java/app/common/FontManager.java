/*
 * Manages downloadable fonts kept in the app's files/font folder and the typeface currently in
 * use. A DownloadTask fetches a zip with OkHttp on whatever thread runs it and unpacks it into
 * fontDir. It reports progress and failure by posting runnables to the main-thread handler, then
 * hands itself back to FontDownloadQueue, whose map and pending list findDownloadTask searches.
 * The constructor loads the font saved in preferences through applyFontFile. One instance is
 * shared through the lazy instance and Companion.getInstance.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.DoneRunnable;
import app.download.FontDownloadQueue;
import app.callback.DeferredTask;
import kotlin.jvm.internal.Intrinsics;
import util.PreferenceManager;

import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.FontBean;

public final class FontManager {

    public interface DownloadListener {

        void onDownloaded(File file);

        void onFailed();

        void onProgress(int progress);
    }

    /**
     * Looks up a task by font file name. It checks the queue's task map first, then scans the
     * pending tasks by name, and returns null when neither holds it.
     */
    public final DownloadTask findDownloadTask(String fileName) {
        FontDownloadQueue downloadQueue = FontDownloadQueue.Companion.getInstance();
        Objects.requireNonNull(downloadQueue);
        DownloadTask findTask = downloadQueue.taskMap.get(fileName);
        if (findTask == null) {
            Iterator<DownloadTask> it = downloadQueue.pendingTasks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    findTask = null;
                    break;
                }
                DownloadTask next = it.next();
                if (Intrinsics.areEqual(next.fileName, fileName)) {
                    findTask = next;
                    break;
                }
            }
        }
        return findTask;
    }

    /**
     * One download of url into fontDir. fileName is both the lookup key and the name of the font
     * file expected inside the zip. It is a Runnable, so a queue or a direct caller can run it.
     */
    public final class DownloadTask implements Runnable {

        public final String url;
        public final String fileName;
        public final File tempFile;
        public boolean finished;
        public int progress;

        public DownloadListener listener;

        public DownloadTask(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
            // The archive is saved as fontDir/<fileName>.zip, for example kai.ttf.zip for kai.ttf,
            // and is deleted once unpacked.
            tempFile = new File(fontDir, Intrinsics.stringPlus(fileName, ".zip"));
        }

        @Override
        public void run() {
            // Posts an initial progress event, with progress still 0, so the listener hears from
            // the task before the network call blocks.
            mainHandler.post(new ListenerNotifier(this, 0));
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                OkHttpClient client = new OkHttpClient();
                RealCall call = ((RealCall) client.newCall(request));
                Response response = call.execute();
                ResponseBody body = response.body();
                // A reply that is not successful, or one with no body, is reported as a failure
                // without writing anything to disk.
                if (response.isSuccessful() && body != null) {
                    InputStream inputStream = body.source().inputStream();
                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[4096];
                    long totalBytes = 0;
                    long fileLength = body.contentLength();
                    while (true) {
                        int lengthRead = inputStream.read(buffer);
                        if (lengthRead == -1) break;
                        outputStream.write(buffer, 0, lengthRead);
                        totalBytes += lengthRead;
                        // Percentage of contentLength received so far, updated for each 4096-byte
                        // chunk: 2048 of 8192 bytes gives 25. Every chunk posts a progress event
                        // to the main thread.
                        progress = (int) ((totalBytes * 100) / fileLength);
                        mainHandler.post(new ListenerNotifier(this, 0));
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    // Unpacks straight into fontDir. Success depends only on whether a file named
                    // fileName exists afterwards, and the two outcomes post different runnables.
                    ZipUtils.unzipFile(tempFile, fontDir);
                    if (tempFile.exists()) tempFile.delete();
                    File ttfFile = new File(fontDir, fileName);
                    if (ttfFile.exists()) {
                        mainHandler.post(new DoneRunnable(this, FontManager.this, 1));
                    } else {
                        mainHandler.post(new DeferredTask(this, 5));
                    }
                } else {
                    // Event 1 routes to the listener's onFailed.
                    mainHandler.post(new ListenerNotifier(this, 1));
                }
            } catch (IOException e) {
                e.printStackTrace();
                mainHandler.post(new ListenerNotifier(this, 1));
            } finally {
                if (tempFile.exists()) tempFile.delete();
                finished = true;
                FontDownloadQueue.Companion.getInstance().finish(this);
            }
        }
    }

    /**
     * Downloads a font on the calling thread (never the main one): the same steps as a queued
     * DownloadTask. True when the font file is then in fontDir.
     */
    public final Boolean download(FontBean fontBean) {
        String fileName = fontBean.getFileName() == null ? "" : fontBean.getFileName();
        DownloadTask task = new DownloadTask(fontBean.getUrl(), fileName);
        // Registering under fileName first lets findDownloadTask see this task while it runs.
        FontDownloadQueue.Companion.getInstance().taskMap.put(fileName, task);
        task.run();
        // A null or empty file name always gives false, even though the task still ran.
        return fileName.length() != 0 && new File(fontDir, fileName).exists();
    }

    public static final class Companion {

        /**
         * Returns the single FontManager that the lazy creates on first access.
         */
        public final FontManager getInstance() {
            return instance.getValue();
        }
    }

    /**
     * Posts listener callbacks onto the main looper, so DownloadListener methods run on the UI
     * thread.
     */
    public final Handler mainHandler;
    public File fontDir;
    public Typeface typeface;

    public final Typeface getTypeface() {
        Typeface typeface = this.typeface;
        Intrinsics.checkNotNullExpressionValue(typeface, "mTypeFace");
        return typeface;
    }

    /**
     * Sets typeface from a font file name in fontDir, and an empty name selects the bundled
     * default. If the file is missing or loading throws, both saved font preferences are reset to
     * empty and the default is used. On the next start the constructor then takes the empty-name
     * path.
     */
    public final void applyFontFile(String str) {
        if (str.length() == 0) {
            typeface = loadDefaultTypeface();
            return;
        }
        Typeface typeface = null;
        try {
            File file = new File(fontDir, str);
            if (file.exists()) {
                typeface = Typeface.createFromFile(file);
            } else {
                PreferenceManager facePrefs = PreferenceManager.getInstance();
                String key = "SP_APPEARANCE_FONT_TYPE_FACE";
                String value = "";
                facePrefs.put(key, value);
                PreferenceManager namePrefs = PreferenceManager.getInstance();
                key = "SP_APPEARANCE_FONT_TYPE_NAME";
                namePrefs.put(key, value);
                typeface = loadDefaultTypeface();
            }
        } catch (Exception e) {
            PreferenceManager facePrefs = PreferenceManager.getInstance();
            String key = "SP_APPEARANCE_FONT_TYPE_FACE";
            String value = "";
            facePrefs.put(key, value);
            PreferenceManager namePrefs = PreferenceManager.getInstance();
            key = "SP_APPEARANCE_FONT_TYPE_NAME";
            namePrefs.put(key, value);
            typeface = loadDefaultTypeface();
        }
        this.typeface = typeface;
    }

    // The share screen asks for the bundled default under this name.
    public final Typeface getDefaultTypeface() {
        return loadDefaultTypeface();
    }

    /**
     * On API 26 and up the bundled font resource is loaded through getFont; older versions get the
     * system Typeface.DEFAULT.
     */
    public final Typeface loadDefaultTypeface() {
        Typeface defaultTypeface;
        if (Build.VERSION.SDK_INT >= 26) {
            defaultTypeface = context.getResources().getFont(R.font.wenkai);
            Intrinsics.checkNotNullExpressionValue(defaultTypeface, "{\n            context.re\u2026(R.font.wenkai)\n        }");
        } else {
            defaultTypeface = Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(defaultTypeface, "{\n            Typeface.DEFAULT\n        }");
        }
        return defaultTypeface;
    }

    /**
     * The Kotlin lazy runs FontManagerFactory once, on the first getValue.
     */
    public static final Lazy<FontManager> instance = LazyKt.lazy(FontManagerFactory.instance);

    public static final Companion Companion = new Companion();

    public final Context context;

    public FontManager(Context context) {
        this.context = context;
        // mainHandler and fontDir must be set before the applyFontFile call at the end, which
        // reads fontDir. typeface starts as Typeface.DEFAULT.
        mainHandler = new Handler(Looper.getMainLooper());
        fontDir = new File(context.getFilesDir(), "font");
        typeface = Typeface.DEFAULT;
        // Creates the font folder on first use, so downloads and unzips have somewhere to write.
        if (!fontDir.exists()) fontDir.mkdirs();
        String key = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE");
        Intrinsics.checkNotNullExpressionValue(key, "getInstance().getString(\u2026PPEARANCE_FONT_TYPE_FACE)");
        applyFontFile(key);
    }
}
