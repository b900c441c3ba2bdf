/*
 * Declares a Key that turns one w_2 into another for an output size.
 */
package app.imageload;

import android.content.Context;

import app.thread.w_2;

public interface Transformation2<T> extends Key {
    w_2<T> transform(Context context, w_2<T> resource, int outWidth, int outHeight);
}
