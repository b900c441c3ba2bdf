/*
 * Handles the keyboard's search action for a SearchViewHolder by passing the current text of its
 * searchInput to onQueryChanged.
 */
package app.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchAdapter.SearchViewHolder owner;

    public SearchEditorActionListener(SearchAdapter.SearchViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        var $owner = owner;
        Intrinsics.checkNotNullParameter($owner, "this$0");

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            $owner.onQueryChanged($owner.searchInput.getText());
            // Returning true consumes the search action; any other action returns false, so the
            // TextView's default handling still runs.
            return true;
        }

        return false;
    }

}
