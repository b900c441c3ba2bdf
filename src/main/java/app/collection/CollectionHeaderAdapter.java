/*
 * Binds one CollectionBean as the header of a collection screen, showing a cover image, the
 * collection name and two tabs for works and quotes. The selected tab index is fixed when the
 * binder is built and passed into each HeaderViewHolder. The holder's constructor styles both tabs
 * and wires a click only on the tab that is not selected, and that click reports the other tab's
 * index to the AuthorTabListener. onBindViewHolder fills in the name and starts a Glide cover load
 * with a placeholder thumbnail and an error image, skipping the load for a destroyed or finishing
 * activity.
 */
package app.collection;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.author.AuthorTabListener;

import com.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.common.ImageUrlUtils;

import kotlin.Unit;

import app.flow.ViewExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;

public final class CollectionHeaderAdapter extends ItemViewBinder<CollectionBean, RecyclerView.ViewHolder> {

    public final AuthorTabListener clickListener;
    /**
     * 0 marks the works tab as selected and any other value marks the quotes tab; holders read it
     * only when they are created.
     */
    public final int selectedTab;

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * This constructor does not check the listener, so the click handlers test it for null
         * before calling.
         */
        public final AuthorTabListener clickListener;
        public final ImageView coverImage;
        public final TextView nameText;

        public HeaderViewHolder(View view, AuthorTabListener authorTabListener, int selectedTab) {
            super(view);
            this.clickListener = authorTabListener;
            View findViewById = view.findViewById(R.id.tv_collection_header_title_works);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…ction_header_title_works)");
            // The two tab views stay local because they are needed only during construction, for
            // colors, backgrounds and the click handler.
            final TextView textView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_collection_header_title_quotes);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.…tion_header_title_quotes)");
            final TextView textView2 = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_collection_cover);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_collection_cover)");
            this.coverImage = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_collection_name);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_collection_name)");
            this.nameText = (TextView) findViewById4;
            // Each branch gives one tab the selected color and background and the other the normal
            // ones; for example, selectedTab 0 highlights works and makes only quotes clickable.
            if (selectedTab == 0) {
                textView2.setTextColor(textView2.getContext().getResources().getColor(R.color.selection_item_title_normal, textView2.getContext().getTheme()));
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.selection_item_title_selected, textView.getContext().getTheme()));
                textView.setBackgroundResource(R.drawable.shape_author_header_title_selected_bg);
                textView2.setBackgroundResource(R.drawable.shape_author_header_title_normal_bg);
                // Tapping quotes requests tab 1, and the already selected works tab gets no
                // handler.
                final class QuotesTabClickHandler extends Lambda implements Function1 {
                    QuotesTabClickHandler() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object o) {
                        AuthorTabListener listener = HeaderViewHolder.this.clickListener;
                        if (listener != null) {
                            listener.onTabSelected(1);
                        }
                        return Unit.INSTANCE;
                    }
                }
                ViewExtensionsKt.onClick(textView2, new QuotesTabClickHandler());
                // Returning early keeps the works-tab handler below from also being attached.
                return;
            }
            // Reached for any selectedTab other than 0, including negative or out-of-range values.
            textView2.setTextColor(textView2.getContext().getResources().getColor(R.color.selection_item_title_selected, textView2.getContext().getTheme()));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.selection_item_title_normal, textView.getContext().getTheme()));
            textView2.setBackgroundResource(R.drawable.shape_author_header_title_selected_bg);
            textView.setBackgroundResource(R.drawable.shape_author_header_title_normal_bg);
            // Tapping works requests tab 0, and the selected quotes tab gets no handler.
            final class WorksTabClickHandler extends Lambda implements Function1 {
                WorksTabClickHandler() {
                    super(1);
                }

                @Override
                public final Object invoke(Object o) {
                    AuthorTabListener listener = HeaderViewHolder.this.clickListener;
                    if (listener != null) {
                        listener.onTabSelected(0);
                    }
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.onClick(textView, new WorksTabClickHandler());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, CollectionBean item) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        CollectionBean bean = (CollectionBean) item;
        Intrinsics.checkNotNullParameter(bean, "p1");
        TextView textView = holder.nameText;
        // A null name shows as empty text; unlike the list row binder, the name is not trimmed.
        String name = bean.getName();
        textView.setText(name == null ? "" : name);
        Context context = holder.itemView.getContext();
        // Used as a flag holding 0 or 1; it becomes 1 only for a non-activity context or a live
        // activity.
        int canLoad = 0;
        // Skip image loading when the hosting activity is already gone
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    canLoad = 1;
                }
            } else {
                canLoad = 1;
            }
        }
        if (canLoad != 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.shape_cover_placeholder, context.getTheme());
            // Unlike the list row, there is no empty-URL branch here: whatever sizedUrl returns is
            // loaded, and error() shows the placeholder if that load fails.
            String coverUrl = ImageUrlUtils.UrlHelper.sizedUrl(bean.getCoverUrl(), 1);
            // Uses CenterCrop only, with no rounded corners, unlike the list row.
            BaseRequestOptions options = new RequestOptions().transform(new CenterCrop());
            Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().transform(CenterCrop())");
            RequestOptions requestOptions = (RequestOptions) options;
            // The placeholder shape, loaded with the same options, serves as the thumbnail shown
            // until the cover arrives.
            RequestBuilder<Drawable> thumbnail = Glide.with(holder.itemView.getContext()).load(drawable).apply(requestOptions);
            Intrinsics.checkNotNullExpressionValue(thumbnail, "with(itemView.context)\n …   .apply(requestOptions)");
            Glide.with(holder.itemView.getContext()).load(coverUrl).apply(requestOptions).thumbnail(thumbnail).error(drawable).into(holder.coverImage);
        }
    }

    /**
     * The listener is checked non-null here, so every holder built by this binder receives a
     * listener.
     */
    public CollectionHeaderAdapter(AuthorTabListener authorTabListener, int selectedTab) {
        Intrinsics.checkNotNullParameter(authorTabListener, "mClickListener");
        this.clickListener = authorTabListener;
        this.selectedTab = selectedTab;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the header view itself.
        View inflate = layoutInflater.inflate(R.layout.layout_collection_header, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…on_header, parent, false)");
        return new HeaderViewHolder(inflate, this.clickListener, this.selectedTab);
    }
}
