/*
 * Inflates the about-page header and writes the app version into it once, when the holder is
 * built. Binding only validates the item, so the text never changes per row.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import com.blankj.utilcode.util.AppUtils;

import app.model.ListItem;

import app.ui.base.BaseAdapter;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;

public final class AboutHeaderAdapter extends BaseAdapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.layout_about_header, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026ut_header, parent, false)");
        return new AboutHeaderHolder(view);
    }

    public static final class AboutHeaderHolder extends RecyclerView.ViewHolder {

        public AboutHeaderHolder(View view) {
            super(view);
            View versionTextView = view.findViewById(R.id.tv_about_version);
            Intrinsics.checkNotNullExpressionValue(versionTextView, "itemView.findViewById(R.id.tv_about_version)");
            TextView versionText = (TextView) versionTextView;
            // Version name and code are joined as V<name>.<code>, so name 1.4 with code 12 gives
            // V1.4.12. Arrays.copyOf with length 2 just copies the argument array.
            String formatVersion = String.format("V%s.%d", Arrays.copyOf(new Object[]{AppUtils.getAppVersionName(),
                    Integer.valueOf(AppUtils.getAppVersionCode())}, 2));
            Intrinsics.checkNotNullExpressionValue(formatVersion, "format(format, *args)");
            versionText.setText(formatVersion);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        AboutHeaderHolder headerHolder = (AboutHeaderHolder) holder;
        // Throws if the item is null or not a ListItem; no view is touched.
        Intrinsics.checkNotNullParameter((ListItem) item, "p1");
    }
}
