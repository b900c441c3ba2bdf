/*
 * Runs one of six deferred actions, chosen by `kind`, on a single `target` object whose type must
 * match that kind. Kind 0 resets a Room table tracker while holding the tracker's lock. Kinds 1
 * and 2 report a transaction begin or end to a query callback, with an empty argument list. Kind 3
 * invokes a Kotlin function. Kind 4 handles a failed product-details load for a member screen.
 * Every other value reports a font download failure. A `target` of the wrong type for its kind
 * fails with a ClassCastException when `run` reaches the cast.
 */
package app.callback;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import app.common.FontManager;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class DeferredTask implements java.lang.Runnable {
    /**
     * Chooses the branch in `run`. Values 0 to 4 have their own case, and any other number,
     * negative ones included, falls to the font-failure branch.
     */
    public final int kind;
    public final Object target;

    public DeferredTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Room keeps the tracker's flag private now; the table tracker's own reset clears
                // its trigger states and asks for a sync.
                InvalidationTracker.ObservedTableTracker tableTracker = (InvalidationTracker.ObservedTableTracker) target;
                synchronized (tableTracker) {
                    tableTracker.resetTriggerState();
                }
                return;
            }
            case 1: {
                RoomDatabase.QueryCallback callback = (RoomDatabase.QueryCallback) target;
                callback.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
                return;
            }
            case 2: {
                ((RoomDatabase.QueryCallback) target).onQuery("END TRANSACTION", Collections.emptyList());
                return;
            }
            case 3: {
                ((kotlin.jvm.functions.Function0) target).invoke();
                return;
            }
            case 4: {
                // The activity is held only weakly, so it may already be collected. It is read
                // again before each step, and each step is skipped if it returns null.
                final WeakReference<?> weakSelf = (WeakReference<?>) target;
                // The toast does not depend on the activity, so it is shown even when the screen
                // is gone.
                ToastUtils.showShort(R.string.toast_member_get_product_details_failed);
                final MemberActivity activity = (MemberActivity) weakSelf.get();
                View view;
                if (activity == null) {
                    view = null;
                } else {
                    view = activity.loadingView;
                }
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                final BaseActivity baseActivity = (MemberActivity) weakSelf.get();
                if (baseActivity != null) {
                    baseActivity.dismissProgressDialog();
                }
                final MemberActivity activity2 = (MemberActivity) weakSelf.get();
                if (activity2 != null) {
                    final RefreshLayout h = activity2.refreshLayout;
                    if (h != null) {
                        h.finishRefresh();
                    }
                }
                return;
            }
            default: {
                // Here the target must be a `DownloadTask`. A task with no listener is silently
                // ignored.
                FontManager.DownloadTask task = (FontManager.DownloadTask) target;
                FontManager.DownloadListener listener = task.listener;
                if (listener != null) {
                    listener.onFailed();
                }
                return;
            }
        }
    }
}
