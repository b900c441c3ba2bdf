/*
 * Handles a tap on an action sheet row. It reads the row's title, finds the title's first position
 * in the dialog's items, and dismisses the dialog at once. It then posts a DeliverTitleTask on the
 * main looper to report the title 200 ms later.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;

public final class ActionSheetItemClickListener implements View.OnClickListener {

    public final ActionSheetDialog dialog;

    public ActionSheetItemClickListener(ActionSheetDialog actionSheetDialog) {
        this.dialog = actionSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        String str;
        ActionSheetDialog actionSheetDialog = this.dialog;
        Intrinsics.checkNotNullParameter(actionSheetDialog, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // The title is read back from the row's TextView rather than from the row's tag. A null
        // text becomes an empty string.
        CharSequence text = ((TextView) view.findViewById(R.id.tv_action_sheet_item_title)).getText();
        if (text == null || (str = text.toString()) == null) {
            str = "";
        }
        // -1 when the title is not in items. When the title appears more than once, the first
        // match wins.
        int index = ArraysKt.indexOf(actionSheetDialog.items, str);
        new Handler(Looper.getMainLooper()).postDelayed(new DeliverTitleTask(actionSheetDialog, str, index), 200);
        actionSheetDialog.dismiss();
    }
}
