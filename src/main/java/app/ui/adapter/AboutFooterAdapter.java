package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.TodayDate;

import app.model.ListItem;

import app.ui.base.BaseAdapter;

import util.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;

public final class AboutFooterAdapter extends BaseAdapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.layout_about_footer, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026ut_footer, parent, false)");
        return new AboutFooterHolder(view);
    }

    public static final class AboutFooterHolder extends RecyclerView.ViewHolder {

        public AboutFooterHolder(View view) {
            super(view);
            View copyrightTextView = view.findViewById(R.id.tv_about_copyright);
            Intrinsics.checkNotNullExpressionValue(copyrightTextView, "itemView.findViewById(R.id.tv_about_copyright)");
            TextView copyrightText = (TextView) copyrightTextView;
            // For year Y and app name N this gives "© Y N". The char ' ' joins as a space, not a
            // number, because the left side is already a String.
            copyrightText.setText(ResourceUtils.formatHtml("\u00a9 " + TodayDate.Companion.getInstance().year + ' ' + ResourceUtils.getString(R.string.app_name)));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        AboutFooterHolder footerHolder = (AboutFooterHolder) holder;
        // The cast throws ClassCastException for an item that is not a ListItem; no view is
        // rebound.
        Intrinsics.checkNotNullParameter((ListItem) item, "p1");
    }
}
