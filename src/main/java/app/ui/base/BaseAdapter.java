package app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/**
 * Base of the list binders that take any item and any holder: subclasses create their holder in
 * onCreateViewHolder and cast the item in onBindViewHolder.
 */
public abstract class BaseAdapter extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
}
