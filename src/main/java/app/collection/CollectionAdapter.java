/*
 * Binds CollectionBean items into a RecyclerView list through the MultiType ItemViewBinder
 * contract. onCreateViewHolder inflates the row and builds an ItemViewHolder that carries the
 * binder's listener. onBindViewHolder first stores the bean on the holder, then fills in the
 * padding, name, count and cover. The holder's click handler reads that stored bean when a tap
 * happens, so a click reports whatever was bound last. Padding values come lazily from
 * HorizontalPaddingProvider and VerticalPaddingProvider, and Glide loads cover images only when
 * the row's context is not a destroyed or finishing activity.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.common.ImageUrlUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.flow.ViewExtensionsKt;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;

import kotlin.jvm.internal.Lambda;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;

import kotlin.text.StringsKt;

import util.DensityUtils;
import util.ResourceUtils;

public final class CollectionAdapter extends ItemViewBinder<CollectionBean, RecyclerView.ViewHolder> {

    /**
     * Shared by every holder this binder creates; the constructor rejects null.
     */
    public final CollectionClickListener clickListener;

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind and read by the click handler when a tap happens, so it stays null
         * until the first bind.
         */
        public CollectionBean collectionBean;

        public final CollectionClickListener clickListener;

        /**
         * Receives the position-dependent padding set in onBindViewHolder.
         */
        public final ConstraintLayout outerContainer;

        public final ConstraintLayout coverContainer;

        public final ImageView coverImage;

        public final TextView nameText;

        public final TextView countText;

        /**
         * Each padding delegate runs its provider on the first getter call, which converts dp to
         * pixels once per holder, and later calls reuse the cached Integer.
         */
        public final Lazy horizontalPadding$delegate;

        public final Lazy verticalPadding$delegate;

        public ItemViewHolder(View view, CollectionClickListener collectionClickListener) {
            super(view);
            Intrinsics.checkNotNullParameter(collectionClickListener, "mClickListener");
            this.clickListener = collectionClickListener;
            View findViewById = view.findViewById(R.id.cl_collection_outer_container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…llection_outer_container)");
            this.outerContainer = (ConstraintLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.cl_collection_container);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.….cl_collection_container)");
            // The inner container is kept only as a local because it is used just to register the
            // click handler below.
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.cl_collection_cover_container);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.…llection_cover_container)");
            this.coverContainer = (ConstraintLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_collection_cover);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.iv_collection_cover)");
            this.coverImage = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tv_collection_name);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.tv_collection_name)");
            this.nameText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tv_collection_count);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.tv_collection_count)");
            this.countText = (TextView) findViewById6;
            this.horizontalPadding$delegate = (Lazy) LazyKt.lazy(HorizontalPaddingProvider.INSTANCE);
            this.verticalPadding$delegate = (Lazy) LazyKt.lazy(VerticalPaddingProvider.INSTANCE);
            // Invoked through ViewExtensionsKt.onClick, it forwards the holder's current bean, so
            // a recycled holder reports its latest item rather than the one it had when created.
            final class ContainerClickHandler extends Lambda implements Function1 {
                ContainerClickHandler() {
                    super(1);
                }

                @Override
                public final Object invoke(Object o) {
                    ItemViewHolder itemViewHolder = ItemViewHolder.this;
                    itemViewHolder.clickListener.onCollectionClicked(itemViewHolder.collectionBean);
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.onClick(constraintLayout, new ContainerClickHandler());
        }

        /**
         * Unboxes the lazily computed value from HorizontalPaddingProvider, which is 20 dp in
         * pixels.
         */
        public final int getHorizontalPadding() {
            return ((Number) this.horizontalPadding$delegate.getValue()).intValue();
        }

        /**
         * Unboxes the lazily computed value from VerticalPaddingProvider, which is 10 dp in
         * pixels.
         */
        public final int getVerticalPadding() {
            return ((Number) this.verticalPadding$delegate.getValue()).intValue();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, CollectionBean item) {
        boolean isCoverEmpty;
        // The casts rely on onCreateViewHolder of this binder having produced an ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        CollectionBean bean = (CollectionBean) item;
        Intrinsics.checkNotNullParameter(bean, "p1");
        // Stored first because every later step and the click handler read the bean from the
        // holder, not from the parameter.
        holder.collectionBean = bean;
        // The first item also gets top padding
        if (holder.getAdapterPosition() == 0) {
            // With 20 dp horizontal and 10 dp vertical, position 0 gets (20, 10, 20, 10) and later
            // rows get (20, 0, 20, 10), so neighbouring rows are separated by a single 10 dp gap.
            holder.outerContainer.setPadding(holder.getHorizontalPadding(), holder.getVerticalPadding(), holder.getHorizontalPadding(), holder.getVerticalPadding());
        } else {
            holder.outerContainer.setPadding(holder.getHorizontalPadding(), 0, holder.getHorizontalPadding(), holder.getVerticalPadding());
        }
        TextView textView = holder.nameText;
        CollectionBean collectionBean = holder.collectionBean;
        String name = collectionBean != null ? collectionBean.getName() : null;
        if (name == null) {
            name = "";
        }
        // A null name becomes empty text, and surrounding whitespace is trimmed before display.
        textView.setText(StringsKt.trim((CharSequence) name).toString());
        TextView textView2 = holder.countText;
        CollectionBean collectionBean2 = holder.collectionBean;
        // Builds, for example, "12 " followed by the suffix string; holder.collectionBean was just
        // set from a parameter checked non-null, so the null branch is not taken here.
        String countFormat = new StringBuilder().append(collectionBean2 == null ? null : collectionBean2.getPoemsCount()).append(' ').append(ResourceUtils.getString(R.string.author_count_suffix)).toString();
        // String.format with an empty argument array runs the assembled text through the formatter
        // as a pattern, and plain text comes back unchanged.
        String format = String.format(countFormat, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView2.setText(format);
        CollectionBean collectionBean3 = holder.collectionBean;
        String coverUrl = collectionBean3 != null ? collectionBean3.getCoverUrl() : null;
        // Null and zero-length URLs both count as missing, but a string of spaces does not.
        if (coverUrl != null && coverUrl.length() != 0) {
            isCoverEmpty = false;
        } else {
            isCoverEmpty = true;
        }
        if (isCoverEmpty) {
            // 8 is View.GONE, so the cover space collapses, and returning here skips all Glide
            // work.
            holder.coverContainer.setVisibility(8);
            return;
        }
        // 0 is View.VISIBLE; this is needed because a recycled holder may have been hidden for an
        // earlier item that had no cover.
        holder.coverContainer.setVisibility(0);
        Context context = holder.itemView.getContext();
        boolean canLoad;
        // Skip image loading when the hosting activity is already gone
        if (context == null) {
            canLoad = false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with refuses a destroyed activity by throwing, so such rows get no new load;
            // non-activity contexts are allowed through.
            canLoad = !(activity.isDestroyed() || activity.isFinishing());
        } else {
            canLoad = true;
        }
        if (canLoad) {
            // The placeholder shape is loaded as a Glide thumbnail with the same crop and corner
            // options, so it shows rounded while the URL request is pending.
            Drawable drawable = context.getResources().getDrawable(R.drawable.shape_cover_placeholder, context.getTheme());
            int dpToPx = DensityUtils.dpToPx(4.0f);
            // CenterCrop runs before RoundedCorners so the corners are cut from the already
            // cropped image; the radius is 4 dp converted to pixels.
            BaseRequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(dpToPx));
            Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().transfo…dedCorners(cornerRadius))");
            RequestOptions requestOptions = (RequestOptions) options;
            RequestBuilder<Drawable> thumbnail = Glide.with(holder.itemView.getContext()).load(drawable).apply(requestOptions);
            Intrinsics.checkNotNullExpressionValue(thumbnail, "with(itemView.context)\n …   .apply(requestOptions)");
            CollectionBean collectionBean4 = holder.collectionBean;
            // These non-null checks hold because the null and empty URL case returned earlier.
            Intrinsics.checkNotNull(collectionBean4);
            String coverUrl2 = collectionBean4.getCoverUrl();
            Intrinsics.checkNotNull(coverUrl2);
            String str = ImageUrlUtils.UrlHelper.sizedUrl(coverUrl2, 3);
            // into() on an ImageView also clears any earlier Glide request on that recycled view
            // before starting this one.
            Glide.with(holder.itemView.getContext()).load(str).apply(requestOptions).thumbnail(thumbnail).into(holder.coverImage);
        }
    }

    /**
     * Implemented by the host to react to a tapped collection; it receives the bean last bound to
     * that row.
     */
    public interface CollectionClickListener {
        void onCollectionClicked(CollectionBean collectionBean);
    }

    public CollectionAdapter(CollectionClickListener collectionClickListener) {
        Intrinsics.checkNotNullParameter(collectionClickListener, "mClickListener");
        this.clickListener = collectionClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent is
        // still passed so the layout params resolve against it.
        View inflate = layoutInflater.inflate(R.layout.layout_collection_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…tion_item, parent, false)");
        return new ItemViewHolder(inflate, this.clickListener);
    }
}
