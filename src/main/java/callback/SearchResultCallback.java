package callback;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import tech.quamerel.ipoetry.ui.search.SearchActivity;

/**
 * Result callback of the search screen's launchers; kind decides the target. Kind 7: the filter
 * sheet's answer. Result code 200 carries the chosen genre under "filter_genre" (null for all);
 * the search takes it, recolours the filter button and loads again from page 1.
 */
public final class SearchResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int kind;
    public final Object target;

    public SearchResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 7:
            default: {
                SearchActivity activity = (SearchActivity) target;
                Intent data = result.getData();
                // Cancelled sheets set no result, so only a confirmed choice changes the search.
                if (result.getResultCode() != 200 || data == null) {
                    return;
                }
                activity.genre = data.getStringExtra("filter_genre");
                activity.updateFilterColor();
                activity.reload();
                break;
            }
        }
    }
}
