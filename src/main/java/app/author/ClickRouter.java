/*
 * A single View.OnClickListener type shared by several screens: the kind given at construction
 * picks what onClick does with target, which is cast to the class that kind expects. Kind 0 calls
 * an empty row's action listener, 1 dismisses an AlertViewDialog, and 2 confirms and then
 * dismisses a PrivacyDialog. Any other value clears a search row and reruns the search with null.
 * A target that does not match its kind throws ClassCastException on click.
 */
package app.author;

import android.app.Dialog;
import android.view.View;

import app.dialog.AlertViewDialog;
import app.dialog.PrivacyDialog;
import app.explore.SearchAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ClickRouter implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AuthorEmptyAdapter.EmptyViewHolder holder = (AuthorEmptyAdapter.EmptyViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                AuthorEmptyAdapter.OnEmptyClickListener listener = holder.listener;
                if (listener != null) {
                    listener.onActionClick();
                }
                break;
            }
            case 1: {
                Dialog dialog = (AlertViewDialog) target;
                int i = AlertViewDialog.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            case 2: {
                PrivacyDialog dialog = (PrivacyDialog) target;
                int i = PrivacyDialog.MODE_DEFAULT;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                PrivacyDialog.Callback callback = dialog.callback;
                if (callback != null) {
                    // The callback runs before dismiss, so it fires while the dialog is still
                    // showing.
                    callback.onConfirm();
                }
                dialog.dismiss();
                break;
            }
            default: {
                SearchAdapter.SearchViewHolder holder = (SearchAdapter.SearchViewHolder) target;
                int i = SearchAdapter.SearchViewHolder.initialState;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Clears the field, forgets the last query and posts a null search, in that order.
                holder.searchInput.setText(null);
                holder.lastQuery = null;
                holder.postSearch(null);
                break;
            }
        }
    }
}
