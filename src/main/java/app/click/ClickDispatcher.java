package app.click;

import android.view.View;

import app.explore.ThemeGenreAdapter;

/**
 * Click listener shared by several rows; kind decides which type target is. Kind 1: a theme or
 * genre row of the explore list, which reports the collection it last bound.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
            default: {
                ThemeGenreAdapter.CollectionViewHolder holder =
                    (ThemeGenreAdapter.CollectionViewHolder) target;
                holder.clickListener.onCollectionClick(holder.boundCollection);
                break;
            }
        }
    }
}
