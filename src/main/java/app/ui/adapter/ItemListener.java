/*
 * Callbacks from settings list rows: row taps, title taps and footer taps.
 */
package app.ui.adapter;

import app.model.ListItem;

public interface ItemListener {

    void onItemClick(ListItem item);

    void onClickTitle();

    void onFooterClick();

}
