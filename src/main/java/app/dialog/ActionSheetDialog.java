/*
 * Builds a sheet of tappable rows from a title array, followed by a cancel row, in a full-screen
 * dimmed window anchored to the bottom. onCreate inflates one row per entry in items, styles each
 * one, and attaches an ActionSheetItemClickListener. That listener looks the tapped title up in
 * items and passes it to listener after the dialog closes. The cancel row and a tap on the outer
 * container only dismiss the dialog. items must be set before the first show, because onCreate
 * iterates it. listener is read only when a choice is delivered.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import util.ResourceUtils;

import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.R;

import kotlin.Unit;

import app.flow.ViewExtensionsKt;

public final class ActionSheetDialog extends Dialog {

    /**
     * Row titles in display order. onCreate iterates them, so the array must be non-null by then.
     * A click searches them by title, so a title that appears twice always resolves to its first
     * index.
     */
    public String[] items;
    /**
     * Assigned in onCreate from the layout. Item rows and then the cancel row are appended to it
     * in that order.
     */
    public LinearLayout itemContainer;
    /**
     * Always -1 from the constructor. Row indexes start at 0, so the i == highlightIndex test in
     * onCreate never matches.
     */
    public final int highlightIndex;
    /**
     * Receives the chosen title. It is read when the delayed delivery runs, not when the row is
     * tapped; if it is null then, nothing is delivered.
     */
    public ItemSelectListener listener;

    /**
     * Uses the ActionSheetDialog style and stores arr as given. A null context throws a
     * NullPointerException from the check.
     */
    public ActionSheetDialog(Context context, String[] arr) {
        super(context, R.style.ActionSheetDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = arr;
        highlightIndex = -1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_action_sheet_dialog);

        // The row container is resolved first because every later inflate and addView uses it as
        // the parent.
        View findViewById = findViewById(R.id.ll_action_sheet);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ll_action_sheet)");
        itemContainer = (LinearLayout) findViewById;

        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // -1 is MATCH_PARENT for both width and height, so the window covers the screen and
            // the layout inside positions the sheet.
            window2.setLayout(-1, -1);
        }
        Window window3 = getWindow();
        // The attributes are fetched and given a 0.3 dim here; setAttributes below is the call
        // that applies the change to the window.
        WindowManager.LayoutParams attributes = window3 == null ? null : window3.getAttributes();
        if (attributes != null) {
            attributes.dimAmount = 0.3f;
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setAttributes(attributes);
        }
        Window window5 = getWindow();
        if (window5 != null) {
            // 80 is Gravity.BOTTOM, which anchors the window to the bottom edge.
            window5.setGravity(80);
        }
        Window window6 = getWindow();
        if (window6 != null) {
            // 2 is FLAG_DIM_BEHIND, which makes the dimAmount set above take effect.
            window6.addFlags(2);
        }
        Window window7 = getWindow();
        if (window7 != null) {
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is needed for the
            // navigation bar color set next to apply.
            window7.addFlags(Integer.MIN_VALUE);
        }
        Window window8 = getWindow();
        if (window8 != null) {
            window8.setNavigationBarColor(getContext().getResources().getColor(R.color.white_background, getContext().getTheme()));
        }
        Window window9 = getWindow();
        if (window9 != null) {
            window9.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        int i = 0;
        // i is the 0-based row index and i2 the 1-based one. For three titles, the tags are 1, 2
        // and 3.
        for (String title : items) {
            int i2 = i + 1;
            LayoutInflater from = getLayoutInflater();
            LinearLayout linearLayout = itemContainer;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLinearLayout");
                throw null;
            }
            // Inflating with the container as parent but attachToRoot false gives the row the
            // container's layout params without adding it yet; addView below attaches it.
            View inflate = from.inflate(R.layout.layout_action_sheet_dialog_item, linearLayout, false);
            TextView textView = inflate.findViewById(R.id.tv_action_sheet_item_title);
            View viewById = inflate.findViewById(R.id.view_action_sheet_line);
            textView.setText(title);
            inflate.setTag(i2);
            ViewGroup viewGroup = itemContainer;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLinearLayout");
                throw null;
            }
            viewGroup.addView(inflate);
            // Only the first row gets the first-item selector background; every other row gets the
            // plain one.
            inflate.setBackgroundResource(i == 0 ? R.drawable.selector_action_sheet_first_item : R.drawable.selector_common_item_bg_none);
            inflate.setOnClickListener(new ActionSheetItemClickListener(this));
            // Case-sensitive comparison with the localized delete string; a matching row is drawn
            // in the red color.
            if (StringsKt.equals(title, ResourceUtils.getString(R.string.delete), false) || i == highlightIndex) {
                textView.setTextColor(getContext().getResources().getColor(R.color.common_red, getContext().getTheme()));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.pop_group_item_title_text, getContext().getTheme()));
            }
            // The divider above the first row is hidden, so lines appear only between rows.
            if (i == 0) {
                viewById.setVisibility(View.GONE);
            } else {
                viewById.setVisibility(View.VISIBLE);
            }
            i = i2;
        }
        LayoutInflater from = getLayoutInflater();
        LinearLayout linearLayout = itemContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLinearLayout");
            throw null;
        }
        // The cancel row is appended after the loop, so it always comes last.
        View inflate = from.inflate(R.layout.layout_action_sheet_dialog_cancel, linearLayout, false);
        TextView textView = inflate.findViewById(R.id.tv_action_sheet_cancel_title);
        ViewGroup viewGroup = itemContainer;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLinearLayout");
            throw null;
        }
        viewGroup.addView(inflate);
        // Kind 0 makes the click dismiss this dialog and nothing else; listener is not called.
        textView.setOnClickListener(new SwitchClickListener(this, 0));

        View findViewById2 = findViewById(R.id.cl_action_sheet_container);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById<ConstraintL…l_action_sheet_container)");
        // A tap on the outer container dismisses the dialog.
        ViewExtensionsKt.onClick(findViewById2, new DismissOnTap());
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        return super.onKeyDown(i, keyEvent);
    }

    public static class ItemSelectListener {
        public void onItemSelected(String str) {
            throw null;
        }
    }

    /**
     * Click callback for the outer container. It ignores the tapped view, dismisses the dialog and
     * returns Unit as the function contract requires.
     */
    final class DismissOnTap extends Lambda implements Function1 {

        public DismissOnTap() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            View view = (View) o;
            Objects.requireNonNull(ActionSheetDialog.this);
            ActionSheetDialog.this.dismiss();
            return Unit.INSTANCE;
        }
    }
}
