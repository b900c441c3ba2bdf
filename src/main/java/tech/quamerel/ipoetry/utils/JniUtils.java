package tech.quamerel.ipoetry.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Debug;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.crypto.SignatureCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.app.BaseApplication;

@SuppressLint("UnsafeDynamicallyLoadedCode")
public final class JniUtils {

    public static final Companion Companion = new Companion();
    public static final Lazy<JniUtils> instance = LazyKt.lazy(JniUtilsSupplier.INSTANCE);
    public boolean debuggerAttached;
    // 是否加载动态库
    public boolean nativeLoaded;

    /**
     * If a debugger is attached here, nothing is loaded and nativeLoaded stays false for this
     * instance.
     */
    public JniUtils() {
        boolean isDebuggerConnected = Debug.isDebuggerConnected();
        debuggerAttached = isDebuggerConnected;
        if (isDebuggerConnected) return;
        try {
            String os = System.getProperty("os.arch");
            // A null os.arch always selects ic_pixel_2.png.
            String imgName = os == null || !(StringsKt.contains(os, "aarch64", false) || StringsKt.contains(os, "arm64", false)) ? "ic_pixel_2.png" : "ic_pixel_1.png";
            BaseApplication.Lock companion = BaseApplication.lock;
            Context context = BaseApplication.appContext;
            InputStream inputStream = context.getAssets().open(imgName);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            SignatureCipher.Decryptor signatureCipher = SignatureCipher.helper;
            // The asset holds the encrypted native library
            byte[] s = signatureCipher.decrypt(bytes);
            // A null result leaves nativeLoaded false.
            if (s == null) return;
            // System.load needs a file path, so the bytes go to a temp file that is deleted in
            // finally whether loading succeeds or not.
            File temp = File.createTempFile(String.valueOf(System.currentTimeMillis()), null);
            FileOutputStream fileOutputStream = new FileOutputStream(temp);
            fileOutputStream.write(s);
            fileOutputStream.close();
            try {
                System.load(temp.getAbsolutePath());
                nativeLoaded = true;
            } catch(UnsatisfiedLinkError error) {
                error.printStackTrace();
            } finally {
                temp.delete();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private final native String a(HashMap<String, String> map);

    private final native String b();

    private final native void c(boolean debug);

    private final native void d();

    private final native String e();

    /**
     * While nativeLoaded is false, the String methods return "" and the void methods do nothing.
     */
    public final String encrypt(HashMap<String, String> map) {
        return nativeLoaded ? a(map) : "";
    }

    public final String getKey() {
        return nativeLoaded ? b() : "";
    }

    /**
     * Loading is skipped while a debugger is attached, so whenever this reaches c,
     * debuggerAttached is false.
     */
    public final void applyDebugFlag() {
        if (nativeLoaded) {
            c(debuggerAttached);
        }
    }

    public final void release() {
        if (nativeLoaded) {
            d();
        }
    }

    public final String getVersion() {
        return nativeLoaded ? e() : "";
    }

    public static final class Companion {

        public final JniUtils getInstance() {
            return JniUtils.instance.getValue();
        }
    }
}
