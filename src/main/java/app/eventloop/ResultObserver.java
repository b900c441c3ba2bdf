package app.eventloop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes the result of storing a purchase's restore record; nothing waits for it, so every signal is
 * dropped (a failed insert only means the purchase is not restored at a later start).
 */
public class ResultObserver implements Observer<Object> {
    @Override
    public final void onSubscribe(Disposable d) {}

    @Override
    public final void onNext(Object value) {}

    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onComplete() {}
}
