/*
 * Handles clicks for two kinds of rows, picked by mode. With 0, the target is a ReportDialog: the
 * tapped row's title decides which reason index is recorded before the dialog closes. With any
 * other value, the target is a ThemeGenreAdapter.CollectionViewHolder, whose bound collection is
 * passed to its click listener.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import app.explore.ThemeGenreAdapter;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;

public final class ReasonClickListener implements View.OnClickListener {
    // 0: a reason row of the report dialog, otherwise a collection item
    public final int mode;
    public final Object target;

    public ReasonClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ReportDialog dialog = (ReportDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                TextView tv_title = view.findViewById(R.id.tv_report_dialog_title);
                CharSequence text = tv_title.getText();
                String reason = "";
                if (text != null) {
                    String textString = text.toString();
                    if (textString != null) {
                        reason = textString;
                    }
                }
                // indexOf returns the first equal entry, so duplicate reasons resolve to the lower
                // index, and text not in the list gives -1.
                dialog.selectedIndex = dialog.reasons.indexOf(reason);
                // Dismissing runs the dismiss listener that ReportDialog registers, with
                // selectedIndex already set.
                dialog.dismiss();
                return;
            default:
                ThemeGenreAdapter.CollectionViewHolder holder = (ThemeGenreAdapter.CollectionViewHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.clickListener.onCollectionClick(holder.boundCollection);
                return;
        }
    }
}
