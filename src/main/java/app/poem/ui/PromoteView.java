/*
 * A promotion page with a fixed background. Tapping its confirm title opens MemberActivity with a
 * utm_medium extra and, when a hosting Activity can be found, plays a present transition.
 */
package app.poem.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import kotlin.Unit;
import app.flow.ViewExtensionsKt;
import app.immersion.BarConfig;
import app.widget.BaseHandleView;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

public final class PromoteView extends BaseHandleView {

    public PoemClickListener poemClickListener;

    public PromoteView(Context context) {
        super(context, null);
        View.inflate(context, R.layout.layout_promote_layout, this);
        // The top padding equals the status-bar height, so content starts below the bar.
        setPadding(0, BarConfig.Companion.getInstance().getStatusBarHeight(context), 0, 0);
        setBackgroundResource(R.drawable.img_home_promote_bg);
        // Touches go to one child at a time rather than being split across children.
        setMotionEventSplittingEnabled(false);
        View findViewById = findViewById(R.id.tv_promote_confirm_title);
        ViewExtensionsKt.click(findViewById, view -> {
            // find the hosting activity to apply the transition
            Context current = context;
            Activity activity;
            // Unwraps the ContextWrapper chain until it reaches an Activity or a context that is
            // not a wrapper; a theme wrapper around an Activity resolves after one step.
            while (true) {
                if (!(current instanceof ContextWrapper)) {
                    activity = null;
                    break;
                }
                if (current instanceof Activity) {
                    activity = (Activity) current;
                    break;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            Intent intent = new Intent(context, MemberActivity.class);
            intent.putExtra("utm_medium", "feed_second_ad");
            context.startActivity(intent);
            // When no Activity is found, the screen still opens but with the default transition.
            if (activity != null) {
                activity.overridePendingTransition(R.anim.anim_activity_present, R.anim.anim_activity_silent);
            }
            return Unit.INSTANCE;
        });
    }

    public final void setPoemClickListener(PoemClickListener listener) {
        this.poemClickListener = listener;
    }
}
