/*
 * Sends one message's delete request through the cache provider, and only when the server returns
 * a result removes that same bean from the activity's item list and redraws the list. The
 * subscription is handed the activity's composite disposable.
 */
package messaging;

import app.dialog.AlertViewDialog;
import app.network.ApiException;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import tech.quamerel.ipoetry.model.BlankBean;
import tech.quamerel.ipoetry.model.MessageBean;
import tech.quamerel.ipoetry.ui.message.MessageActivity;

/**
 * Confirms deleting one message: the server deletes it, then the row leaves the list.
 */
public final class DeleteConfirmListener extends AlertViewDialog.ConfirmListener {
    public final MessageActivity activity;
    public final MessageBean bean;

    public DeleteConfirmListener(MessageActivity activity, MessageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // onError below is empty, so a failed delete leaves the row in the list and shows nothing.
        CacheHelper.CacheProvider.<BlankBean>create()
                .apply(ApiManager.Companion.getInstance().getMessageApi().deleteMessage(bean.getId()))
                .subscribe(new ErrorObserver<>(new ResultCallback<BlankBean>() {
                    @Override
                    public void onNext(BlankBean result) {
                        // remove matches the bean given to the constructor; notifyDataSetChanged
                        // redraws every row, not just the removed one.
                        activity.getItems().remove(bean);
                        activity.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }, activity.getCompositeDisposable()));
    }
}
