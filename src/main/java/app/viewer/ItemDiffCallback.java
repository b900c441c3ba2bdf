package app.viewer;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import com.github.iielse.imageviewer.core.Photo;

/**
 * a compares type, id and extra, where null extras on both sides count as equal. b compares only
 * type and id, so a change in extra alone fails a but passes b.
 * Here a is areContentsTheSame and b is areItemsTheSame.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        Photo oldEntry = (Photo) oldItem;
        Photo newEntry = (Photo) newItem;
        return newEntry.itemType() == oldEntry.itemType() && newEntry.id() == oldEntry.id() && Objects.equals(newEntry.extra(), oldEntry.extra());
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        Photo oldEntry = (Photo) oldItem;
        Photo newEntry = (Photo) newItem;
        return newEntry.itemType() == oldEntry.itemType() && newEntry.id() == oldEntry.id();
    }
}
