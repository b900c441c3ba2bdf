/*
 * Handles one choice from the message screen's action sheet by comparing the picked label with two
 * string resources, then applying that action to each MessageBean in the list, one call per
 * message. A label matching neither does nothing.
 */
package messaging;

import java.util.ArrayList;

import app.dialog.ActionSheetDialog;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.MessageBean;
import tech.quamerel.ipoetry.ui.message.MessageActivity;
import util.ResourceUtils;

/**
 * The message screen's "more" menu: mark every listed message read, or delete every one.
 */
public final class EmptyMenuListener extends ActionSheetDialog.ItemSelectListener {
    public final MessageActivity activity;

    public EmptyMenuListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String item) {
        boolean readAll = ResourceUtils.getString(R.string.message_handle_read_all).equals(item);
        boolean deleteAll = ResourceUtils.getString(R.string.message_handle_delete_all).equals(item);
        // A copy is walked because each successful delete removes its bean from the live list;
        // rows of any other type are skipped.
        for (Object row : new ArrayList<>(activity.getItems())) {
            if (!(row instanceof MessageBean)) {
                continue;
            }
            if (readAll) {
                activity.markMessageRead((MessageBean) row, false);
            } else if (deleteAll) {
                new DeleteConfirmListener(activity, (MessageBean) row).onConfirm();
            }
        }
    }
}
