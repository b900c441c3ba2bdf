/*
 * Opens the member screen from the main screen's crown button. It finds the hosting activity so it
 * can apply a present-style transition, and it tags the intent with where the user came from.
 */
package app.poem.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

public final class OpenMemberAction extends Lambda implements Function1 {
    public final MainActivity activity;

    public OpenMemberAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object it) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        MemberActivity.Companion companion = MemberActivity.INSTANCE;
        Activity activity = null;
        // walk the wrapper chain until an activity turns up
        Context current = context;
        while (true) {
            if (!(current instanceof ContextWrapper)) {
                break;
            } else if (current instanceof Activity) {
                activity = (Activity) current;
                break;
            } else {
                current = ((ContextWrapper) current).getBaseContext();
            }
        }
        Intent intent = new Intent(context, MemberActivity.class);
        // Marks the launch source so the member screen can tell this entry point from others.
        intent.putExtra("utm_medium", "index_crown_button");
        context.startActivity(intent);
        if (activity != null) {
            // Only an activity can override its transition; with a plain Context the default
            // animation stays.
            activity.overridePendingTransition(R.anim.anim_activity_present, R.anim.anim_activity_silent);
        }
        return Unit.INSTANCE;
    }
}
