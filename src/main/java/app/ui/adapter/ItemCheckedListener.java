package app.ui.adapter;

import android.widget.CompoundButton;

/**
 * The switch of a settings row (ItemAdapter.ItemHolder, kind 0): a toggle is handed to the row's
 * listener like a tap on the row.
 */
public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public ItemCheckedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ItemAdapter.ItemHolder holder = (ItemAdapter.ItemHolder) owner;
        if (holder.listener != null) {
            holder.listener.onItemClick(holder.selectedItem);
        }
    }
}
