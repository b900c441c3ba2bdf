package app.callback;

import android.view.View;
import android.widget.LinearLayout;

import app.billing.MemberPlanItemView;
import util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import tech.quamerel.ipoetry.model.PlanBean;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

/**
 * Shows the plans that have store prices on the member page (kind 1, on the UI thread): one card
 * per plan in the plans container, tagged 100 + its index as MemberActivity.onPlanSelected expects,
 * the first one selected; then the loading HUD and the pull-to-refresh end. No plans hide the
 * container and clear the selection.
 */
public final class UpdatePlansRunnable implements Runnable {
    public final WeakReference<MemberActivity> activityRef;
    public final List<PlanBean> plans;
    public final int kind;

    public UpdatePlansRunnable(WeakReference<MemberActivity> activityRef, List<PlanBean> plans, int kind) {
        this.activityRef = activityRef;
        this.plans = plans;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MemberActivity activity = activityRef.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        LinearLayout container = activity.plansContainer;
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(plans.isEmpty() ? View.GONE : View.VISIBLE);
            int gap = DensityUtils.dpToPx(12f);
            for (int i = 0; i < plans.size(); i++) {
                MemberPlanItemView item = new MemberPlanItemView(activity);
                item.setTag(100 + i);
                item.setPlanBean(plans.get(i));
                item.setClickListener(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                if (i > 0) params.setMarginStart(gap);
                container.addView(item, params);
            }
        }
        if (plans.isEmpty()) {
            activity.selectedPlan = null;
        } else {
            activity.onPlanSelected(plans.get(0), 100);
        }
        activity.dismissProgressDialog();
        if (activity.refreshLayout != null) activity.refreshLayout.finishRefresh();
    }
}
