/*
 * Shows a dimmed, full-width dialog listing report reasons, with one inflated row per entry of the
 * list given to the constructor. onCreate builds the rows in list order and gives each one a
 * ReasonClickListener in mode 0. That listener writes the tapped row's position in reasons into
 * selectedIndex and dismisses the dialog. The cancel and dismiss listeners set at the end of
 * onCreate are both handed this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import util.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

import ui.base.DialogCancelListener;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.ui.other.AutoFitScrollView;

public final class ReportDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;

    public final List<String> reasons;
    @Nullable
    public Listener listener;
    @Nullable
    public AutoFitScrollView scrollView;
    @Nullable
    public LinearLayout reasonContainer;
    // Index of the tapped reason, -1 while none is chosen
    public int selectedIndex = -1;

    public ReportDialog(@NonNull Context context, @NonNull List<String> reasons) {
        super(context, R.style.Dialog);
        // The list is kept, not copied, and ReasonClickListener later looks titles up in it, so it
        // must keep the same entries and order as the rows built from it.
        Intrinsics.checkNotNullParameter(reasons, "mReasons");
        this.reasons = reasons;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_report_dialog);

        scrollView = findViewById(R.id.view_autofit_container);
        reasonContainer = findViewById(R.id.ll_report_reasons);
        AutoFitScrollView autoFitScrollView = scrollView;
        if (autoFitScrollView != null) {
            // Caps the scroll area at 300 dp, so a long list scrolls inside the dialog instead of
            // growing it.
            autoFitScrollView.setMaxHeight(DensityUtils.dpToPx(300.0f));
        }

        Window w = getWindow();
        if (w != null) {
            View decorView = w.getDecorView();
            if (decorView != null) {
                // Zero decor padding together with MATCH_PARENT width lets the content span the
                // full screen width.
                decorView.setPadding(0, 0, 0, 0);
            }
        }

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        WindowManager.LayoutParams lp = getWindow() == null ? null : getWindow().getAttributes();
        if (lp != null) {
            // Dims the screen behind to 30 percent; the value applies once FLAG_DIM_BEHIND is
            // added below.
            lp.dimAmount = 0.3f;
        }
        if (getWindow() != null) getWindow().setAttributes(lp);

        if (getWindow() != null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (getWindow() != null) getWindow().setWindowAnimations(R.style.AlertViewDialogAnimation);

        Iterator<String> iterator = reasons.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            int index = position;
            String reason = iterator.next();
            position = index + 1;
            // If the int position wrapped past Integer.MAX_VALUE it turns negative, and
            // throwIndexOverflow aborts the loop.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // attachToRoot is false, so the container's layout params are used but the row is
            // added by hand below. With a null container, the row is built but never added.
            View reasonView =
                getLayoutInflater().inflate(R.layout.layout_report_dialog_item, reasonContainer, false);

            TextView tvTitle = (TextView) reasonView.findViewById(R.id.tv_report_dialog_title);
            View lineView = reasonView.findViewById(R.id.view_report_dialog_line);
            tvTitle.setText(reason);
            LinearLayout linearLayout = reasonContainer;
            if (linearLayout != null) {
                linearLayout.addView(reasonView);
            }

            reasonView.setOnClickListener(new ReasonClickListener(this, 0));

            // No divider below the last reason
            if (index != reasons.size() - 1) {
                // With three reasons, indices 0 and 1 show the divider and index 2 hides it.
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }

        setOnCancelListener(new DialogCancelListener(this, 1));
        setOnDismissListener(new DismissDispatcher(this, 1));
    }

    public interface Listener {
        void onSubmit();

        void onReasonSelected(String reason);
    }
}
