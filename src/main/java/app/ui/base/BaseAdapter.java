package app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/**
 * Base of the list binders whose holder is any ViewHolder: subclasses create their holder in
 * onCreateViewHolder and cast it back in onBindViewHolder.
 */
public abstract class BaseAdapter<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {
}
