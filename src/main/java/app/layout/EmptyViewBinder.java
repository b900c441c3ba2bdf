package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import app.dialog.DialogClickListener;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.EmptyBean;

/**
 * The list row shown in place of an empty or failed list: the EmptyBean's icon, tip and optional
 * button. A tap on the button goes to the listener with the bean (DialogClickListener mode 1).
 */
public final class EmptyViewBinder extends ItemViewBinder<EmptyBean, EmptyViewBinder.ViewHolder> {
    public final EmptyActionListener listener;

    public EmptyViewBinder(EmptyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ViewHolder(inflater.inflate(R.layout.layout_empty_view_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, EmptyBean item) {
        holder.item = item;
        if (item.getIcon() != null) {
            holder.icon.setImageResource(item.getIcon());
        }
        String tip = item.getTipString();
        holder.title.setText(tip == null ? "" : tip);
        String button = item.getButtonString();
        // No button text, no button.
        if (button == null || button.length() == 0) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(button);
        }
    }

    public interface EmptyActionListener {
        // A screen answers the retry tap under one of these names; the binder calls onEmptyClick.
        default void onEmptyClick(EmptyBean emptyBean) {
            onEmptyRetry(emptyBean);
            onEmptyAction(emptyBean);
        }

        default void onEmptyRetry(EmptyBean emptyBean) {
        }

        default void onEmptyAction(EmptyBean emptyBean) {
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        // Read by DialogClickListener only to load this class.
        public static final int DEFAULT_VALUE = 0;

        public final EmptyActionListener listener;
        public final ImageView icon;
        public final TextView title;
        public final TextView button;
        public EmptyBean item;

        public ViewHolder(View view, EmptyActionListener listener) {
            super(view);
            this.listener = listener;
            this.icon = view.findViewById(R.id.iv_empty_icon);
            this.title = view.findViewById(R.id.tv_empty_title);
            this.button = view.findViewById(R.id.tv_empty_button);
            this.button.setOnClickListener(new DialogClickListener(this, 1));
        }
    }
}
