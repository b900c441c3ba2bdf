/*
 * An Observer that turns one Boolean result into an ImageCallback call. true calls onSuccess,
 * while false or an error calls onFailure. A null callback makes every event do nothing, and
 * subscription and completion are ignored.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ObserverCallback implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onNext(Object t) {
        // An item that is not a Boolean throws ClassCastException here. ImageSaver is one source
        // that emits Booleans.
        if (((Boolean)t).booleanValue()) {
            ImageUrlUtils.ImageCallback imageCallback = callback;
            if (imageCallback != null) {
                imageCallback.onSuccess();
            }
        } else {
            ImageUrlUtils.ImageCallback imageCallback = callback;
            if (imageCallback != null) {
                imageCallback.onFailure();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ImageUrlUtils.ImageCallback imageCallback = callback;
        if (imageCallback != null) {
            imageCallback.onFailure();
        }
    }

    @Override
    public void onComplete() {
    }

    public final ImageUrlUtils.ImageCallback callback;

    public ObserverCallback(ImageUrlUtils.ImageCallback callback) {
        this.callback = callback;
    }

}
