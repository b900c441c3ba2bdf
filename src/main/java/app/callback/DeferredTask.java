package app.callback;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;

import app.common.FontManager;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import ui.base.BaseActivity;
import widget.RefreshLayout;

/**
 * The type of target depends on kind. A mismatch throws ClassCastException.
 */
public final class DeferredTask implements java.lang.Runnable {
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
                o_2 tracker = (o_2) target;
                // The tracker's lock is taken before tableTracker's. Code that locks both should
                // keep this order.
                synchronized (tracker) {
                    tracker.f = false;
                    o_2.b_2 tableTracker = tracker.h;
                    synchronized (tableTracker) {
                        Arrays.fill(tableTracker.b, false);
                        tableTracker.d = true;
                    }
                }
                return;
            }
            case 1: {
                a0_2.c_2 callback = ((v) target).j;
                Collections.emptyList();
                callback.a();
                return;
            }
            case 2: {
                ((x) target).j.a();
                return;
            }
            case 3: {
                ((l7.a_2) target).e();
                return;
            }
            case 4: {
                // The activity is held weakly and may be collected between reads, so each use
                // fetches and null-checks it again.
                final WeakReference<?> weakSelf = (WeakReference<?>) target;
                // The toast shows even when the activity is already gone.
                ToastUtils.b(R.string.toast_member_get_product_details_failed);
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
                // Kind 5 and any unknown kind land here. The listener may be null.
                FontManager.DownloadTask task = (FontManager.DownloadTask) target;
                FontManager.Listener listener = task.listener;
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
        }
    }
}
