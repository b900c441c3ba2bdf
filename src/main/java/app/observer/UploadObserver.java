package app.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes the result of clearing a verified order from the restore table; nothing waits for it, so
 * every signal is dropped.
 */
public final class UploadObserver implements Observer<Object> {
    @Override
    public final void onSubscribe(Disposable d) {}

    @Override
    public final void onNext(Object value) {}

    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onComplete() {}
}
