/*
 * Binds an EmptyBean into a placeholder row inside a MultiType list. onCreateViewHolder inflates
 * the layout and hands the adapter's listener to a new EmptyViewHolder. onBindViewHolder copies
 * the bean's icon, tip text and button text into that holder's views. The button click is wired
 * once, when the holder is created, through ClickRouter kind 0, which calls the holder's listener.
 * So the listener given to the constructor is shared by every row this binder creates.
 */
package app.author;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.EmptyBean;

public final class AuthorEmptyAdapter extends ItemViewBinder<EmptyBean, RecyclerView.ViewHolder> {

    /**
     * Set once and copied into each holder; the constructor throws on a null listener via
     * checkNotNullParameter.
     */
    public final OnEmptyClickListener listener;

    public AuthorEmptyAdapter(OnEmptyClickListener onEmptyClickListener) {
        Intrinsics.checkNotNullParameter(onEmptyClickListener, "mClickListener");
        this.listener = onEmptyClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.layout_author_empty_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…mpty_item, parent, false)");
        OnEmptyClickListener onEmptyClickListener = this.listener;
        return new EmptyViewHolder(inflate, onEmptyClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, EmptyBean obj) {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
        EmptyBean emptyBean = (EmptyBean) obj;
        Intrinsics.checkNotNullParameter(emptyBean, "p1");
        // The bean is kept on the holder, and every later read in this method goes through that
        // stored copy.
        emptyViewHolder.bean = emptyBean;
        // With no icon the ImageView is not touched, so it keeps the image it currently shows.
        if (emptyBean.getIcon() != null) {
            ImageView imageView = emptyViewHolder.icon;
            EmptyBean emptyBean2 = emptyViewHolder.bean;
            Intrinsics.checkNotNull(emptyBean2);
            Integer icon = emptyBean2.getIcon();
            Intrinsics.checkNotNull(icon);
            imageView.setImageResource(icon.intValue());
        }
        TextView textView = emptyViewHolder.title;
        EmptyBean emptyBean3 = emptyViewHolder.bean;
        // A null tip becomes an empty string, so the title is cleared rather than left unchanged.
        String tipString = emptyBean3 != null ? emptyBean3.getTipString() : null;
        if (tipString == null) {
            tipString = "";
        }
        textView.setText(tipString);
        EmptyBean emptyBean4 = emptyViewHolder.bean;
        String buttonString = emptyBean4 != null ? emptyBean4.getButtonString() : null;
        // Null or empty button text hides the button (8 is View.GONE) and ends the bind; otherwise
        // it is shown (0 is View.VISIBLE) with that text.
        if (buttonString == null || buttonString.length() == 0) {
            emptyViewHolder.button.setVisibility(8);
            return;
        }
        emptyViewHolder.button.setVisibility(0);
        TextView textView2 = emptyViewHolder.button;
        EmptyBean emptyBean5 = emptyViewHolder.bean;
        String buttonString2 = emptyBean5 != null ? emptyBean5.getButtonString() : null;
        Intrinsics.checkNotNull(buttonString2);
        textView2.setText(buttonString2);
    }

    public interface OnEmptyClickListener {
        void onActionClick();
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public final OnEmptyClickListener listener;
        public final ImageView icon;
        public final TextView title;
        public final TextView button;
        public EmptyBean bean;

        public EmptyViewHolder(View view, OnEmptyClickListener onEmptyClickListener) {
            super(view);
            this.listener = onEmptyClickListener;
            View findViewById = view.findViewById(R.id.iv_empty_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_empty_icon)");
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_empty_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_empty_title)");
            this.title = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_empty_button);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_empty_button)");
            this.button = (TextView) findViewById3;
            // Kind 0 makes ClickRouter cast this holder back and call its listener's
            // onActionClick; the handler is attached here once, not on each bind.
            findViewById3.setOnClickListener(new ClickRouter(this, 0));
        }
    }
}
