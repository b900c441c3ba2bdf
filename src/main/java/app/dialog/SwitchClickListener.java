/*
 * Click listener shared by two views and switched on kind. Kind 0 dismisses an ActionSheetDialog
 * and serves as its cancel row's handler. Any other kind clears a SearchBarView's input.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.ui.search.SearchBarView;

public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Cast in onClick to the class that kind expects; a mismatch throws a ClassCastException.
     */
    public final Object target;

    public SwitchClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Dialog dialog = (ActionSheetDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                SearchBarView searchBarView = (SearchBarView) obj;
                Intrinsics.checkNotNullParameter(searchBarView, "this$0");
                // Clears the field, resets lastText to empty, then posts the empty text. In that
                // order, lastText is already empty when postTextChange runs.
                searchBarView.searchInput.setText((CharSequence) null);
                searchBarView.lastText = "";
                searchBarView.postTextChange("");
                return;
        }
    }
}
