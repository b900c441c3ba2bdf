package unread;

import app.network.ApiException;
import app.network.ResultCallback;
import tech.quamerel.ipoetry.model.UnreadBean;

/**
 * Receives the unread count that the message screen asks for on each resume and keeps the last
 * one; a failed request leaves it as it was.
 */
public final class UnreadCallback implements ResultCallback<UnreadBean> {
    public static UnreadBean lastCount;

    @Override
    public void onNext(UnreadBean bean) {
        lastCount = bean;
    }

    @Override
    public void onError(ApiException e) {
    }
}
