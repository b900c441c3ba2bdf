/*
 * Shows one CollectionBean as a small clickable tag. The name is cut to eight characters plus an
 * ellipsis, selection swaps text colour and background between the normal and selected resources,
 * and a tap passes the bound bean to whatever ClickListener is set.
 */
package app.collection;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import util.DensityUtils;

import app.flow.ViewExtensionsKt;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;

public final class CollectionTagView extends AppCompatTextView {
    public ClickListener clickListener;
    public CollectionBean collectionBean;
    public boolean selected;

    public interface ClickListener {
        void onClick(CollectionBean cb);
    }

    public CollectionTagView(Context context) {
        super(context, null, 0);
        setTextColor(getResources().getColor(R.color.selection_item_title_normal, context.getTheme()));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 13dp; gravity 17 below centres the
        // text both ways.
        setTextSize(1, 13.0f);
        int dp = DensityUtils.dp(10.0f);
        setPadding(dp, 0, dp, 0);
        setBackgroundResource(R.drawable.shape_poem_collection_tag_normal_bg);
        setIncludeFontPadding(false);
        setGravity(17);
        // The handler reads clickListener and collectionBean at tap time, so both may be set after
        // construction; with no listener a tap does nothing.
        ViewExtensionsKt.setClickAction(this, new ClickHandler());
    }

    public final void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public final void setCollectionBean(CollectionBean bean) {
        this.collectionBean = bean;
        String name = bean.getName();
        if (name == null) {
            name = "";
        }
        // A null name becomes empty text. Names over eight characters keep their first eight and
        // gain three dots, so a ten-character name shows as 11 characters; a name of exactly eight
        // is left whole.
        if (name.length() > 8) {
            String shortName = name.substring(0, 8);
            name = shortName + "...";
        }
        setText(name);
    }

    public final void setItemSelected(boolean itemSelected) {
        int i;
        // Only a real change touches colour and background, so repeated calls with the same value
        // do nothing; a new view starts unselected, matching the normal background set in the
        // constructor.
        if (this.selected != itemSelected) {
            this.selected = itemSelected;
            if (itemSelected) {
                setTextColor(getContext().getResources().getColor(R.color.selection_item_title_selected, getContext().getTheme()));
                i = R.drawable.shape_poem_collection_tag_selected_bg;
            } else {
                setTextColor(getContext().getResources().getColor(R.color.selection_item_title_normal, getContext().getTheme()));
                i = R.drawable.shape_poem_collection_tag_normal_bg;
            }
            setBackgroundResource(i);
        }
    }

    private final class ClickHandler extends Lambda implements Function1 {
        public ClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            ClickListener cl = CollectionTagView.this.clickListener;
            if (cl != null) {
                // The bean is passed as is, so it is null if setCollectionBean was never called.
                cl.onClick(CollectionTagView.this.collectionBean);
            }
            return Unit.INSTANCE;
        }
    }
}
