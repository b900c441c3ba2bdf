/*
 * Binds an AuthorBean into the header row of an author page: name, description, a rounded avatar
 * image or a first-letter fallback, and two tab labels. The selected tab index passed to the
 * constructor is fixed for the binder's life and handed to each AuthorHeaderViewHolder. That
 * holder styles the two tab labels and attaches a click only to the unselected one, which reports
 * the other index to AuthorTabListener. onBindViewHolder fills in the text, then loads the avatar
 * with Glide unless the hosting Activity is finishing or destroyed. The corner radius comes from a
 * per-holder Lazy backed by CornerRadiusProvider.
 */
package app.author;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUrlUtils;
import app.flow.ViewExtensionsKt;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.drakeet.multitype.ItemViewBinder;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;

public final class AuthorHeaderAdapter extends ItemViewBinder<AuthorBean, RecyclerView.ViewHolder> {

    public final AuthorTabListener listener;
    /**
     * 0 highlights the works tab; any other value highlights the quotes tab (see
     * AuthorHeaderViewHolder).
     */
    public final int selectedTab;

    public AuthorHeaderAdapter(AuthorTabListener authorTabListener, int selectedTab) {
        Intrinsics.checkNotNullParameter(authorTabListener, "mClickListener");
        this.listener = authorTabListener;
        this.selectedTab = selectedTab;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.layout_author_header, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…or_header, parent, false)");
        AuthorTabListener authorTabListener = this.listener;
        int i = this.selectedTab;
        // The listener and tab index are read from the adapter at creation, so a holder's tab
        // styling never changes across binds.
        return new AuthorHeaderViewHolder(inflate, authorTabListener, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, AuthorBean obj) {
        AuthorHeaderViewHolder authorHeaderViewHolder = (AuthorHeaderViewHolder) viewHolder;
        AuthorBean authorBean = (AuthorBean) obj;
        Intrinsics.checkNotNullParameter(authorBean, "p1");
        TextView textView = authorHeaderViewHolder.name;
        String name = authorBean.getName();
        if (name == null) {
            name = "";
        }
        textView.setText(name);
        TextView textView2 = authorHeaderViewHolder.description;
        String description = authorBean.getDescription();
        // Null name and description become empty strings, so reused rows are cleared instead of
        // keeping old text.
        textView2.setText(description != null ? description : "");
        Context context = authorHeaderViewHolder.itemView.getContext();
        // Skip image loading when the hosting activity is gone
        boolean canLoad = true;
        // Checking isDestroyed and isFinishing keeps Glide from starting on an Activity that is
        // going away; a non-Activity context is treated as usable. When loading is skipped,
        // neither the cover nor the first letter is touched.
        if (context == null || ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))) {
            canLoad = false;
        }
        if (canLoad) {
            Resources resources = authorHeaderViewHolder.itemView.getContext().getResources();
            Resources.Theme theme = authorHeaderViewHolder.itemView.getContext().getTheme();
                        // This placeholder drawable is the thumbnail and error image for a remote
                        // avatar, and the whole image when there is none.
                        Drawable placeholder = resources.getDrawable(R.drawable.shape_cover_placeholder, theme);
            // Center-crop, then round the corners. The radius is read from the holder's Lazy, so
            // dp2px(27.5f) is computed on the first bind of each holder and reused afterwards.
            BaseRequestOptions baseOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(((Number) authorHeaderViewHolder.cornerRadius.getValue()).intValue()));
            Intrinsics.checkNotNullExpressionValue(baseOptions, "RequestOptions().transfo…edCorners(mCornerRadius))");
            RequestOptions requestOptions = (RequestOptions) baseOptions;
            String avatarUrl = authorBean.getAvatarUrl();
            if (!(avatarUrl == null || avatarUrl.length() == 0)) {
                String avatarUrl2 = authorBean.getAvatarUrl();
                Intrinsics.checkNotNull(avatarUrl2);
                if (StringsKt.startsWith(avatarUrl2, "http", false)) {
                    authorHeaderViewHolder.firstLetter.setVisibility(8);
                    // The URL is rewritten by ImageUrlUtils with style argument 4 before loading.
                    String appendImageStyle = ImageUrlUtils.UrlHelper.appendImageStyle(authorBean.getAvatarUrl(), 4);
                    RequestBuilder<Drawable> thumbnail = Glide.with(authorHeaderViewHolder.itemView.getContext()).load(placeholder).apply(requestOptions);
                    Intrinsics.checkNotNullExpressionValue(thumbnail, "with(itemView.context)\n …   .apply(requestOptions)");
                    // The placeholder request runs as a thumbnail while the remote image loads,
                    // and the placeholder is shown again on error. The return skips the fallback
                    // below.
                    Glide.with(authorHeaderViewHolder.itemView.getContext()).load(appendImageStyle).apply(requestOptions).thumbnail(thumbnail).error(placeholder).into(authorHeaderViewHolder.cover);
                    return;
                }
            }
            // Reached for a null, empty or non-http avatar URL: the cover shows only the
            // placeholder, and the first letter is made visible over it.
            Glide.with(authorHeaderViewHolder.itemView.getContext()).load(placeholder).apply(requestOptions).into(authorHeaderViewHolder.cover);
            authorHeaderViewHolder.firstLetter.setVisibility(0);
            TextView textView3 = authorHeaderViewHolder.firstLetter;
            String firstLetter = authorBean.getFirstLetter();
            textView3.setText(firstLetter != null ? firstLetter : "");
        }
    }

    public static final class AuthorHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView description;
        public final TextView firstLetter;
        public final ImageView cover;
        public final AuthorTabListener listener;
        /**
         * Lazy holding the avatar corner radius in pixels, boxed as an Integer; read with
         * getValue() and unboxed through Number.
         */
        public final Lazy cornerRadius;

        public AuthorHeaderViewHolder(View view, AuthorTabListener authorTabListener, int i) {
            super(view);
            this.listener = authorTabListener;
            View findViewById = view.findViewById(R.id.tv_author_header_title_works);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…uthor_header_title_works)");
            // The works and quotes tab labels are only styled and given click handlers here; they
            // are not kept as fields.
            TextView textView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_author_header_title_quotes);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.…thor_header_title_quotes)");
            TextView textView2 = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_author_header_cover);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_author_header_cover)");
            this.cover = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_author_header_first_letter);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.…thor_header_first_letter)");
            this.firstLetter = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tv_author_name);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.tv_author_name)");
            this.name = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tv_author_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.tv_author_desc)");
            this.description = (TextView) findViewById6;
            this.cornerRadius = LazyKt.lazy(CornerRadiusProvider.INSTANCE);
            // With tab 0 selected, the works label gets the selected color and background and the
            // quotes label gets the normal ones. Only the quotes label gets a click handler, which
            // reports tab 1, so clicking the already-selected label does nothing.
            if (i == 0) {
                textView2.setTextColor(textView2.getContext().getResources().getColor(R.color.selection_item_title_normal, textView2.getContext().getTheme()));
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.selection_item_title_selected, textView.getContext().getTheme()));
                textView.setBackgroundResource(R.drawable.shape_author_header_title_selected_bg);
                textView2.setBackgroundResource(R.drawable.shape_author_header_title_normal_bg);
                ViewExtensionsKt.onClick(textView2, new Function1() {
                    @Override
                    public final Object invoke(Object o) {
                        View clicked = (View) o;
                        AuthorTabListener listener = AuthorHeaderViewHolder.this.listener;
                        if (listener != null) {
                            listener.onTabSelected(1);
                        }

                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            // Any other index mirrors the branch above: quotes is styled as selected, and only the
            // works label is clickable, reporting tab 0.
            textView2.setTextColor(textView2.getContext().getResources().getColor(R.color.selection_item_title_selected, textView2.getContext().getTheme()));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.selection_item_title_normal, textView.getContext().getTheme()));
            textView2.setBackgroundResource(R.drawable.shape_author_header_title_selected_bg);
            textView.setBackgroundResource(R.drawable.shape_author_header_title_normal_bg);
            ViewExtensionsKt.onClick(textView, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    View clicked = (View) o;
                    AuthorTabListener listener = AuthorHeaderViewHolder.this.listener;
                    if (listener != null) {
                        listener.onTabSelected(0);
                    }

                    return Unit.INSTANCE;
                }
            });
        }
    }
}
