package ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.FooterBean;

/**
 * Binds the FooterBean row under the first page of search results: a line telling that further
 * results are for members.
 */
public final class SearchFooterAdapter extends ItemViewBinder<FooterBean, RecyclerView.ViewHolder> {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_search_footer, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, FooterBean item) {
    }
}
