/*
 * Adapter for a footer row whose text comes from the bound ListItem's title and whose tap is
 * forwarded to ItemListener.onFooterClick. The adapter hands its listener to every holder it
 * creates. Each holder registers its click handler on the content layout once, at construction.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;

import app.ui.base.BaseAdapter;
import app.flow.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import tech.quamerel.ipoetry.R;

public final class FooterAdapter extends BaseAdapter {

    /**
     * Checked non-null in the constructor and shared by every holder this adapter creates.
     */
    public final ItemListener listener;

    public FooterAdapter(ItemListener mClickListener) {
        super();
        Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");
        this.listener = mClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.layout_common_footer, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026on_footer, parent, false)");
        ItemListener holderListener = this.listener;
        return new FooterHolder(view, holderListener);
    }

    public static final class FooterHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ItemListener listener;

        public FooterHolder(View view, ItemListener listener) {
            super(view);
            this.listener = listener;
            // The tap target is the content layout, not the whole item view.
            View found = view.findViewById(R.id.cl_common_footer_content);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.\u2026cl_common_footer_content)");
            ConstraintLayout layout = (ConstraintLayout) found;
            found = view.findViewById(R.id.tv_common_title);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_common_title)");
            titleView = (TextView) found;
            ViewExtensionsKt.onClick(layout, o -> {
                View v = (View) o;
                ItemListener itemListener = this.listener;
                // Holders can be built directly with a null listener, in which case taps do
                // nothing.
                if (itemListener != null) {
                    itemListener.onFooterClick();
                }

                // Returns Unit because onClick takes a Kotlin function that must produce a value.
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // These casts throw ClassCastException if a holder or item of another type arrives.
        FooterHolder footerHolder = (FooterHolder) holder;
        ListItem listItem = (ListItem) item;
        Intrinsics.checkNotNullParameter(listItem, "p1");
        TextView titleView = footerHolder.titleView;
        String title = listItem.title;
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
    }
}
