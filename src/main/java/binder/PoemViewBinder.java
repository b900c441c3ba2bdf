/*
 * Inflates a poem row and fills it from a PoemBean. Title and summary are trimmed, with null shown
 * as empty. The author row is hidden when the author or its getFrom value is null or empty. Each
 * holder remembers the poem bound to it last, and its click listener passes that poem to the
 * binder's listener.
 */
package binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.PoemBean;

/**
 * One poem row of a poem list (search results, favourites, history, a collection): title, author
 * and summary. A tap reports the row's poem to the listener.
 */
public final class PoemViewBinder extends ItemViewBinder<PoemBean, PoemViewBinder.ViewHolder> {

    public final PoemActionListener listener;

    public PoemViewBinder(PoemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_poem_item, parent, false);
        // The binder's single listener goes to each holder, which sets the row's click handler
        // once at creation rather than on every bind.
        return new ViewHolder(view, listener);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, PoemBean poem) {
        // Recycled holders switch poems here, so a later tap reports the poem now shown.
        holder.poem = poem;
        String title = poem.getTitle();
        // A title of "  Spring " shows as "Spring".
        holder.title.setText(title == null ? "" : title.trim());
        AuthorBean author = poem.getAuthor();
        String from = author == null ? null : author.getFrom();
        // A poem without an author line shows no author row.
        if (from == null || from.length() == 0) {
            holder.author.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE because a recycled holder may have hidden this row for an
            // earlier poem.
            holder.author.setVisibility(View.VISIBLE);
            holder.author.setText(from);
        }
        String summary = poem.getSummary();
        holder.summary.setText(summary == null ? "" : summary.trim());
    }

    public interface PoemActionListener {
        void onPoemClick(PoemBean poem);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView author;
        public final TextView summary;
        /**
         * The poem bound last; a tap reports this one.
         */
        public PoemBean poem;

        public ViewHolder(View itemView, PoemActionListener listener) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_poem_item_title);
            author = itemView.findViewById(R.id.tv_poem_item_author);
            summary = itemView.findViewById(R.id.tv_poem_item_summary);
            // The lambda reads the poem field when the tap happens, not at creation; before the
            // first bind it would pass null.
            itemView.setOnClickListener(view -> {
                // With no listener, taps do nothing.
                if (listener != null) {
                    listener.onPoemClick(poem);
                }
            });
        }
    }
}
