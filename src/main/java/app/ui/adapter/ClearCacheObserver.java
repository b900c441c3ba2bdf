/*
 * Receives the outcome of a cache clear for SettingActivity. It closes the progress dialog, and on
 * success sets the clear-cache row's subtitle to the no-cache string and refreshes the list. It
 * then toasts success or failure.
 */
package app.ui.adapter;

import com.blankj.utilcode.util.ToastUtils;

import util.ResourceUtils;

import rx.core.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.setting.SettingActivity;

public final class ClearCacheObserver implements Observer {

    public final SettingActivity activity;

    public ClearCacheObserver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public final void onNext(Object t) {
        // Unboxing throws NullPointerException for a null value, and the cast throws
        // ClassCastException for anything that is not a Boolean.
        boolean success = (Boolean) t;
        activity.dismissProgressDialog();
        int messageId;
        if (success) {
            activity.clearCacheItem.subtitle = ResourceUtils.getString(R.string.setting_no_cache);
            // Skipped when the activity has no adapter; the new subtitle is still stored on the
            // item for later binds.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            messageId = R.string.toast_clear_success;
        } else {
            messageId = R.string.toast_clear_failed;
        }
        ToastUtils.showShort(messageId);
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public final void onComplete() {

    }
}
