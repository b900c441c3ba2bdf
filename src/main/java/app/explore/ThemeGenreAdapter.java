/*
 * Binds CollectionBean items as either theme or genre cards in a multitype RecyclerView list. The
 * isTheme flag is fixed per binder and chooses both the row layout and the cover image style.
 * onCreateViewHolder inflates the chosen layout and creates a CollectionViewHolder carrying the
 * shared listener and the flag. onBindViewHolder sets the trimmed title and, while the row's
 * context is usable, loads the cover through Glide with rounded corners and a placeholder
 * thumbnail. Each holder's clicks go to a ClickDispatcher that is registered once per inflated
 * row.
 */
package app.explore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.common.ImageUrlUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drakeet.multitype.ItemViewBinder;
import com.blankj.utilcode.util.SizeUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;

public final class ThemeGenreAdapter extends ItemViewBinder<CollectionBean, RecyclerView.ViewHolder> {

    public final CollectionClickListener clickListener;
    /**
     * Fixed at construction: true inflates layout_explore_theme and requests cover style 2, while
     * false inflates layout_explore_genre and style 1.
     */
    public final boolean isTheme;

    public ThemeGenreAdapter(CollectionClickListener mClickListener, boolean isTheme) {
        Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");

        clickListener = mClickListener;
        this.isTheme = isTheme;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");

        var itemView = inflater.inflate(isTheme ? R.layout.layout_explore_theme :
            R.layout.layout_explore_genre, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflater.inflate(if (the\u2026ore_genre, parent, false)");
        // The holder keeps its own copy of the flag so that binding can pick the image style from
        // it.
        return new CollectionViewHolder(itemView, clickListener, isTheme);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, CollectionBean item) {
        // The cast holds because onCreateViewHolder above only ever creates CollectionViewHolder
        // instances.
        var collectionHolder = (CollectionViewHolder) holder;
        var data = (CollectionBean) item;
        Intrinsics.checkNotNullParameter(data, "p1");

        // Every bind overwrites the stored collection and redraws the card, with no equality check
        // that skips the work.
        collectionHolder.boundCollection = data;
        var name = data.getName();
        // A null name shows as empty, and surrounding whitespace is trimmed, e.g. " abc  " is
        // shown as "abc".
        collectionHolder.titleView.setText(StringsKt.trim((CharSequence) (name == null ? "" : name)).toString());

        // A null context, or an Activity that is destroyed or finishing, skips the cover load
        // because Glide.with throws for a destroyed Activity; other context types count as usable.
        var context = collectionHolder.itemView.getContext();
        var validState = true;
        if (context != null) {
            if (context instanceof Activity) {
                var activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    validState = false;
                }
            }
        } else {
            validState = false;
        }

        if (validState) {
            // This reads back the bean stored above, which was checked non-null, so the null
            // branch is not taken here.
            var boundCollection = collectionHolder.boundCollection;
            var url = ImageUrlUtils.UrlHelper.appendImageStyle(
                boundCollection == null ? null : boundCollection.getCoverUrl(),
                collectionHolder.isTheme ? 2 : 1);
            var placeholder = collectionHolder.itemView.getContext().getResources()
                .getDrawable(R.drawable.shape_cover_placeholder,
                    collectionHolder.itemView.getContext().getTheme());
            // The placeholder thumbnail and the real cover share these options, so both are
            // center-cropped and rounded by the holder's lazily computed radius.
            var options = (RequestOptions) (new RequestOptions())
                .transform(new CenterCrop(),
                    new RoundedCorners(collectionHolder.getCornerRadius()));
            Intrinsics.checkNotNullExpressionValue(options,
                "RequestOptions().transfo\u2026edCorners(mCornerRadius))");
            var requestBuilder = Glide.with(collectionHolder.itemView.getContext())
                .load(placeholder)
                .apply(options);
            Intrinsics.checkNotNullExpressionValue(requestBuilder, "with(itemView.context)\n \u2026   .apply(requestOptions)");
            // The placeholder request shows as a thumbnail until the cover arrives, and error()
            // shows the plain placeholder if the load fails.
            Glide.with(collectionHolder.itemView.getContext())
                .load(url)
                .apply(options)
                .error(placeholder)
                .thumbnail(requestBuilder)
                .into(collectionHolder.coverView);
        }
    }

    /**
     * Callback type the adapter requires at construction and hands to every holder it creates.
     */
    public interface CollectionClickListener {

        void onCollectionClick(CollectionBean collection);

    }

    /**
     * Looks up the cover and title views once per inflated layout and keeps the last bound
     * collection along with the shared listener.
     */
    public static final class CollectionViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverView;
        public final TextView titleView;
        /**
         * Evaluated on the first getCornerRadius call and cached for this holder after that.
         */
        public final Lazy cornerRadius$delegate;
        public final CollectionClickListener clickListener;
        public final boolean isTheme;
        /**
         * Null until the first bind, and replaced on every bind after it.
         */
        public CollectionBean boundCollection;

        public CollectionViewHolder(View itemView, CollectionClickListener mClickListener,
                                    boolean isTheme) {
            super(itemView);
            Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");

            clickListener = mClickListener;
            this.isTheme = isTheme;
            ConstraintLayout container = itemView.findViewById(R.id.cl_explore_theme_container);
            Intrinsics.checkNotNullExpressionValue(container, "itemView.findViewById(R.\u2026_explore_theme_container)");
            coverView = itemView.findViewById(R.id.iv_explore_cover);
            Intrinsics.checkNotNullExpressionValue(coverView, "itemView.findViewById(R.id.iv_explore_cover)");
            titleView = itemView.findViewById(R.id.tv_explore_theme);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tv_explore_theme)");
            cornerRadius$delegate = LazyKt.lazy(CoverCornerRadius.INSTANCE);
            // Click handling goes to a ClickDispatcher built with this holder, registered once per
            // inflated row rather than on each bind.
            container.setOnClickListener(new ClickDispatcher(this, 1));
        }

        private int getCornerRadius() {
            var value = cornerRadius$delegate.getValue();
            return ((Number) value).intValue();
        }

        public static final class CoverCornerRadius extends Lambda implements Function0 {

            public static final CoverCornerRadius INSTANCE = new CoverCornerRadius();

            public CoverCornerRadius() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Converts 12dp to pixels, e.g. about 24 px at density 2.0 or 36 px at density
                // 3.0; the lazy delegate runs this once per holder.
                return SizeUtils.dp2px(12.0f);
            }

        }

    }

}
