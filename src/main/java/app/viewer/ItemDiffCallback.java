package app.viewer;

import androidx.recyclerview.widget.o_2;

import java.util.Objects;

import viewer.model.ViewerItem;

/**
 * a compares type, id and extra, where null extras on both sides count as equal. b compares only
 * type and id, so a change in extra alone fails a but passes b.
 */
public final class ItemDiffCallback extends o_2.e_2 {
    @Override
    public final boolean a(Object oldItem, Object newItem) {
        ViewerItem oldEntry = (ViewerItem) oldItem;
        ViewerItem newEntry = (ViewerItem) newItem;
        return newEntry.itemType() == oldEntry.itemType() && newEntry.id() == oldEntry.id() && Objects.equals(newEntry.extra(), oldEntry.extra());
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        ViewerItem oldEntry = (ViewerItem) oldItem;
        ViewerItem newEntry = (ViewerItem) newItem;
        return newEntry.itemType() == oldEntry.itemType() && newEntry.id() == oldEntry.id();
    }
}
