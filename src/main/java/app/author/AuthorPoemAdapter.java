/*
 * Binds a PoemBean into an author's poem list in one of two layouts, chosen by the displayMode
 * given to the constructor. Mode 0 shows the full layout with title, source, summary, a featured
 * badge and a cover image. Any other mode shows the quote layout with a combined source-and-title
 * line, the quote text and a featured badge. The adapter passes its listener and mode to every
 * AuthorPoemViewHolder at creation, and each bind stores the bean on the holder, so a click on
 * either layout reports the most recently bound poem.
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

import androidx.constraintlayout.widget.ConstraintLayout;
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

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.ImageBean;
import tech.quamerel.ipoetry.model.PoemBean;

public final class AuthorPoemAdapter extends ItemViewBinder<PoemBean, RecyclerView.ViewHolder> {

    public final AuthorPoemListener listener;
    /**
     * 0 selects the full layout; every other value selects the quote layout. The mode is fixed per
     * holder, so it cannot change between binds.
     */
    public final int displayMode;

    /**
     * Throws on a null listener via checkNotNullParameter; the mode is not range-checked, so any
     * non-zero int means the quote layout.
     */
    public AuthorPoemAdapter(AuthorPoemListener authorPoemListener, int i) {
        Intrinsics.checkNotNullParameter(authorPoemListener, "mClickListener");
        this.listener = authorPoemListener;
        this.displayMode = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.layout_author_poem, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…thor_poem, parent, false)");
        AuthorPoemListener authorPoemListener = this.listener;
        int i = this.displayMode;
        return new AuthorPoemViewHolder(inflate, authorPoemListener, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, PoemBean obj) {
        String title;
        String title2;
        AuthorPoemViewHolder authorPoemViewHolder = (AuthorPoemViewHolder) viewHolder;
        PoemBean poemBean = (PoemBean) obj;
        Intrinsics.checkNotNullParameter(poemBean, "p1");
        // Stored first, because both click handlers and every read below use the holder's copy.
        authorPoemViewHolder.poem = poemBean;
        // Each mode sets the visibility of both containers (8 is View.GONE, 0 is View.VISIBLE), so
        // a holder shows only one of them.
        if (authorPoemViewHolder.displayMode == 0) {
            authorPoemViewHolder.fullLayout.setVisibility(0);
            authorPoemViewHolder.quoteLayout.setVisibility(8);
            TextView textView = authorPoemViewHolder.title;
            PoemBean poemBean2 = authorPoemViewHolder.poem;
            String title3 = poemBean2 != null ? poemBean2.getTitle() : null;
            if (title3 == null) {
                title3 = "";
            }
            // Titles, summaries and quotes are trimmed before display; null becomes an empty
            // string.
            textView.setText(StringsKt.trim((CharSequence) title3).toString());
            PoemBean poemBean3 = authorPoemViewHolder.poem;
            AuthorBean authorBean;
            // The source comes from poem.author.from; a null poem, a null author, or a null or
            // empty from hides the author line.
            String from = (poemBean3 == null || (authorBean = poemBean3.getAuthor()) == null) ? null : authorBean.getFrom();
            if (from == null || from.length() == 0) {
                authorPoemViewHolder.author1.setVisibility(8);
            } else {
                authorPoemViewHolder.author1.setVisibility(0);
                TextView textView2 = authorPoemViewHolder.author1;
                PoemBean poemBean4 = authorPoemViewHolder.poem;
                Intrinsics.checkNotNull(poemBean4);
                AuthorBean author = poemBean4.getAuthor();
                Intrinsics.checkNotNull(author);
                String from2 = author.getFrom();
                Intrinsics.checkNotNull(from2);
                textView2.setText(from2);
            }
            TextView textView3 = authorPoemViewHolder.content1;
            PoemBean poemBean5 = authorPoemViewHolder.poem;
            String summary = poemBean5 != null ? poemBean5.getSummary() : null;
            if (summary == null) {
                summary = "";
            }
            textView3.setText(StringsKt.trim((CharSequence) summary).toString());
            PoemBean poemBean6 = authorPoemViewHolder.poem;
            // Featured is compared with Boolean.TRUE, so null counts as not featured and hides the
            // badge.
            if (poemBean6 != null ? Intrinsics.areEqual(poemBean6.getFeatured(), Boolean.TRUE) : false) {
                authorPoemViewHolder.essential1.setVisibility(0);
            } else {
                authorPoemViewHolder.essential1.setVisibility(8);
            }
            PoemBean poemBean7 = authorPoemViewHolder.poem;
            List<ImageBean> images = poemBean7 != null ? poemBean7.getImages() : null;
            // The cover is hidden and the bind ends when there are no images or the first image
            // has no URL; only the first image is ever shown.
            if (images == null || images.isEmpty()) {
                authorPoemViewHolder.cover.setVisibility(8);
                return;
            }
            PoemBean poemBean8 = authorPoemViewHolder.poem;
            Intrinsics.checkNotNull(poemBean8);
            List<ImageBean> images2 = poemBean8.getImages();
            Intrinsics.checkNotNull(images2);
            // first() throws on an empty list, which the check above rules out.
            String url = CollectionsKt.first(images2).getUrl();
            if (url == null || url.length() == 0) {
                authorPoemViewHolder.cover.setVisibility(8);
                return;
            }
            authorPoemViewHolder.cover.setVisibility(0);
            PoemBean poemBean9 = authorPoemViewHolder.poem;
            Intrinsics.checkNotNull(poemBean9);
            List<ImageBean> images3 = poemBean9.getImages();
            Intrinsics.checkNotNull(images3);
            // The same element as the first() call above, fetched again by index.
            ImageBean imageBean = images3.get(0);
            Context context = authorPoemViewHolder.itemView.getContext();
            // Skip image loading when the hosting activity is gone
            boolean canLoad = true;
            // Skips Glide for a finishing or destroyed Activity; in that case the cover stays
            // visible without a new image being requested.
            if (context == null || ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))) {
                canLoad = false;
            }
            if (canLoad) {
                Resources resources = authorPoemViewHolder.itemView.getContext().getResources();
                Resources.Theme theme = authorPoemViewHolder.itemView.getContext().getTheme();
                                Drawable placeholder = resources.getDrawable(R.drawable.shape_cover_placeholder, theme);
                // 4 dp converted to pixels for this display, computed on every bind, unlike the
                // header's lazily cached radius.
                int cornerRadius = SizeUtils.dp2px(4.0f);
                BaseRequestOptions baseOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(cornerRadius));
                Intrinsics.checkNotNullExpressionValue(baseOptions, "RequestOptions().transfo…dedCorners(cornerRadius))");
                RequestOptions requestOptions = (RequestOptions) baseOptions;
                // The rounded placeholder drawable is the thumbnail while the styled cover URL
                // loads; no error drawable is set on this request.
                RequestBuilder<Drawable> thumbnail = Glide.with(authorPoemViewHolder.itemView.getContext()).load(placeholder).apply(requestOptions);
                Intrinsics.checkNotNullExpressionValue(thumbnail, "with(itemView.context)\n …   .apply(requestOptions)");
                // Style argument 3 is passed to ImageUrlUtils for the cover URL.
                String styledUrl = ImageUrlUtils.UrlHelper.appendImageStyle(imageBean.getUrl(), 3);
                Glide.with(authorPoemViewHolder.itemView.getContext()).load(styledUrl).apply(requestOptions).thumbnail(thumbnail).into(authorPoemViewHolder.cover);
                return;
            }
            return;
        }
        // Quote-layout path, taken for any displayMode other than 0.
        authorPoemViewHolder.fullLayout.setVisibility(8);
        authorPoemViewHolder.quoteLayout.setVisibility(0);
        PoemBean poemBean10 = authorPoemViewHolder.poem;
        AuthorBean authorBean2;
        // The source is read as in the full layout: a missing poem, author or from all yield null.
        String from3 = (poemBean10 == null || (authorBean2 = poemBean10.getAuthor()) == null) ? null : authorBean2.getFrom();
        // A whitespace-only from counts as present here, but it trims to nothing and gives the
        // same text as no source.
        boolean noFrom = from3 == null || from3.length() == 0;
        String title4 = "";
        if (noFrom) {
            // The trimmed title is wrapped between the characters with codes 12298 and 12299, with
            // nothing in front.
            StringBuilder append = new StringBuilder().append((char) 12298);
            PoemBean poemBean11 = authorPoemViewHolder.poem;
            if (poemBean11 != null && (title2 = poemBean11.getTitle()) != null) {
                title4 = title2;
            }
            title = append.append(StringsKt.trim((CharSequence) title4).toString()).append((char) 12299).toString();
        } else {
            StringBuilder append2 = new StringBuilder();
            PoemBean poemBean12 = authorPoemViewHolder.poem;
            Intrinsics.checkNotNull(poemBean12);
            AuthorBean authorBean3 = poemBean12.getAuthor();
            Intrinsics.checkNotNull(authorBean3);
            String from4 = authorBean3.getFrom();
            Intrinsics.checkNotNull(from4);
            // The trimmed source comes first, then the wrapped title. For example, from " Li " and
            // title " Night " give "Li", character 12298, "Night", character 12299.
            StringBuilder append3 = append2.append(StringsKt.trim((CharSequence) from4).toString()).append((char) 12298);
            PoemBean poemBean13 = authorPoemViewHolder.poem;
            if (poemBean13 != null && (title2 = poemBean13.getTitle()) != null) {
                title4 = title2;
            }
            title = append3.append(StringsKt.trim((CharSequence) title4).toString()).append((char) 12299).toString();
        }
        // author2 holds the combined source-and-title line, not just the author.
        authorPoemViewHolder.author2.setText(title);
        TextView textView4 = authorPoemViewHolder.content2;
        PoemBean poemBean14 = authorPoemViewHolder.poem;
        String quote = poemBean14 != null ? poemBean14.getQuote() : null;
        if (quote == null) {
            quote = "";
        }
        // Only the quote is shown in this layout; the summary is used by the full layout.
        textView4.setText(StringsKt.trim((CharSequence) quote).toString());
        PoemBean poemBean15 = authorPoemViewHolder.poem;
        boolean featured = poemBean15 != null ? Intrinsics.areEqual(poemBean15.getFeatured(), Boolean.TRUE) : false;
        View view = authorPoemViewHolder.essential2;
        if (featured) {
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
    }

    public interface AuthorPoemListener {
        void onPoemClick(PoemBean poemBean);
    }

    public static final class AuthorPoemViewHolder extends RecyclerView.ViewHolder {

        public final AuthorPoemListener listener;
        public final int displayMode;
        public final ConstraintLayout fullLayout;
        public final ConstraintLayout quoteLayout;
        public final TextView title;
        public final ImageView cover;
        public final TextView author1;
        public final TextView author2;
        public final TextView essential1;
        public final TextView essential2;
        public final TextView content1;
        public final TextView content2;
        /**
         * The last bound poem, null until the first bind, and passed as-is to onPoemClick.
         */
        public PoemBean poem;

        public AuthorPoemViewHolder(View view, AuthorPoemListener authorPoemListener, int i) {
            super(view);
            this.listener = authorPoemListener;
            this.displayMode = i;
            View findViewById = view.findViewById(R.id.cl_author_poem_full);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.cl_author_poem_full)");
            this.fullLayout = (ConstraintLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.cl_author_poem_quote);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.cl_author_poem_quote)");
            this.quoteLayout = (ConstraintLayout) findViewById2;
            // Looked up without the non-null check applied to the two containers above.
            this.title = (TextView) view.findViewById(R.id.tv_poem_title);
            this.cover = (ImageView) view.findViewById(R.id.iv_poem_cover);
            this.author1 = (TextView) view.findViewById(R.id.tv_poem_author_1);
            this.author2 = (TextView) view.findViewById(R.id.tv_poem_author_2);
            this.essential1 = (TextView) view.findViewById(R.id.tv_poem_essential_1);
            this.essential2 = (TextView) view.findViewById(R.id.tv_poem_essential_2);
            this.content1 = (TextView) view.findViewById(R.id.tv_poem_content_1);
            this.content2 = (TextView) view.findViewById(R.id.tv_poem_content_2);
            // The listener and poem are read when the click happens rather than at creation, so a
            // reused holder reports its current item.
            ViewExtensionsKt.onClick(this.fullLayout, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    View clicked = (View) o;
                    AuthorPoemViewHolder holder = AuthorPoemViewHolder.this;
                    AuthorPoemListener listener = holder.listener;
                    if (listener != null) {
                        listener.onPoemClick(holder.poem);
                    }

                    return Unit.INSTANCE;
                }
            });
            // Same behavior as the fullLayout handler; only the container left visible by the bind
            // can receive taps.
            ViewExtensionsKt.onClick(this.quoteLayout, new Function1() {
                @Override
                public final Object invoke(Object o) {
                    View clicked = (View) o;
                    AuthorPoemViewHolder holder = AuthorPoemViewHolder.this;
                    AuthorPoemListener listener = holder.listener;
                    if (listener != null) {
                        listener.onPoemClick(holder.poem);
                    }

                    return Unit.INSTANCE;
                }
            });
        }
    }
}
