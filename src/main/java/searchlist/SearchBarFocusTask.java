package searchlist;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

import tech.quamerel.ipoetry.ui.search.SearchBarView;

/**
 * Run once by a timer after the search screen opens: brings up the soft keyboard for the search
 * input, which has already requested focus.
 */
public final class SearchBarFocusTask extends TimerTask {

    public final SearchBarView searchBarView;

    public SearchBarFocusTask(SearchBarView searchBarView) {
        this.searchBarView = searchBarView;
    }

    @Override
    public final void run() {
        // The timer thread hands the call to the input's own thread.
        searchBarView.searchInput.post(() -> {
            InputMethodManager imm = (InputMethodManager) searchBarView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBarView.searchInput, 0);
        });
    }
}
