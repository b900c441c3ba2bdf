/*
 * An RxJava source that saves a bitmap as a JPEG at quality 100 into shared photo storage and
 * emits one Boolean. On API 29 and up it inserts the image through MediaStore under DCIM. On older
 * versions it writes a file under external storage and asks the media scanner to index it. An
 * IOException goes to onError, and the output stream is closed on every path.
 */
package app.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;
import util.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import tech.quamerel.ipoetry.R;

public final class ImageSaver implements ObservableOnSubscribe<Boolean> {

    public final Context context;
    public final Bitmap bitmap;

    public ImageSaver(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        Context context = this.context;
        Bitmap bitmap = this.bitmap;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        // File names are unique per millisecond, for example img_123456.jpg when currentTimeMillis
        // returns 123456.
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        OutputStream fos = null;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                ContentResolver contentResolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
                // insert returns null when the provider refuses the row; this is emitted as false,
                // not as an error.
                Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (imageUri != null) {
                    fos = contentResolver.openOutputStream(imageUri);
                    // true is emitted after compress without checking what compress returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    emitter.onNext(Boolean.TRUE);
                } else {
                    emitter.onNext(Boolean.FALSE);
                }
                emitter.onComplete();
            } else {
                String path;
                String brand = Build.BRAND;
                Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                // Lower-cases with the default locale, so an upper-case brand string still matches
                // the cases below.
                String item = brand.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(item, "this as java.lang.String).toLowerCase(locale)");
                switch (item) {
                    case "huawei":
                    case "xiaomi":
                    case "oppo":
                    case "vivo":
                    case "honor":
                    case "samsung":
                        // The six listed brands save into the camera folder; any other device uses
                        // a folder named after the app_name string.
                        path = "/DCIM/Camera/";
                        break;

                    default:
                        path = ResourceUtils.getString(R.string.app_name);

                }

                // path is resolved under the external storage root. mkdir creates only the last
                // folder level.
                File rootFile = new File(Environment.getExternalStorageDirectory().getPath().toString(), path);
                if (!rootFile.exists()) rootFile.mkdir();

                File file = new File(rootFile, fileName);
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();

                // The scan broadcast makes the new file show up in gallery apps on these older
                // versions.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);

                Boolean isSuccess = Boolean.TRUE;
                emitter.onNext(isSuccess);
                emitter.onComplete();
            }
        } catch (IOException e) {
            emitter.onError(e);
        } finally {
            try {
                // Errors from close are swallowed, so they cannot replace the result already
                // emitted.
                if (fos != null) fos.close();
            } catch (Exception e1) {}
        }
    }

}
