/*
 * Fills an advertisement row in a RecyclerView through the multitype ItemViewBinder.
 * createViewHolder inflates the item layout and builds an AdViewHolder that carries the adapter's
 * click listener, and onBindViewHolder hands each row to bindViewHolder. The holder looks up its
 * views once, computes its paddings lazily from the dp suppliers and sends taps on its inner
 * container to OnAdClickListener.onAdClick. Binding sets padding by position and fixed text, then
 * loads the launcher icon with Glide, cropped and rounded, only while the hosting activity is
 * alive.
 */
package app.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.flow.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.Unit;

import com.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.request.RequestOptions;

import util.DensityUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.ADBean;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class AdAdapter extends ItemViewBinder {
    public final OnAdClickListener clickListener;

    /**
     * Casts fail with ClassCastException unless the binder passes an AdViewHolder and an ADBean.
     */
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        AdViewHolder viewHolder = (AdViewHolder) holder;
        ADBean bean = (ADBean) item;

        // A null item survives the casts above, so this is the step that rejects it.
        Intrinsics.checkNotNullParameter((Object) bean, "p1");

        // The bean is kept on the holder, but nothing below reads its fields.
        viewHolder.bean = bean;

        // Only the first row gets top padding, so adjacent rows are separated by one vertical
        // padding rather than two. For example, with a 10dp vertical padding, row 0 has 10dp above
        // and below, and row 1 has 0dp above, leaving a 10dp gap between them.
        if (viewHolder.getAdapterPosition() == 0) {
            viewHolder.outerContainer.setPadding(viewHolder.getHorizontalPadding(), viewHolder.getVerticalPadding(), viewHolder.getHorizontalPadding(), viewHolder.getVerticalPadding());
        } else {
            viewHolder.outerContainer.setPadding(viewHolder.getHorizontalPadding(), 0, viewHolder.getHorizontalPadding(), viewHolder.getVerticalPadding());
        }

        // Name and slogan are the same fixed strings for every row, whatever the bean holds.
        viewHolder.nameText.setText("有诗");
        viewHolder.sloganText.setText("拥抱诗意生活");

        // Only load the image while the hosting activity is still alive
        Context context = viewHolder.itemView.getContext();
        // Null context means no load; a non-activity context always loads; an activity loads only
        // if it is neither destroyed nor finishing, since Glide.with rejects a destroyed activity.
        boolean canLoad;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                canLoad = !activity.isDestroyed() && !activity.isFinishing();
            } else {
                canLoad = true;
            }
        } else {
            canLoad = false;
        }

        if (canLoad) {
            // Converts 12dp to pixels for the corner radius.
            final int cornerRadius = DensityUtils.dp(12f);

            BaseRequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(cornerRadius));

            Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().transfo…dedCorners(cornerRadius))");

            // transform returns a RequestOptions at runtime, so the cast back succeeds.
            RequestOptions requestOptions = (RequestOptions) options;

            // The cover always shows the launcher icon, center-cropped first and then rounded, in
            // that order.
            Glide.with(viewHolder.itemView.getContext()).load(R.mipmap.ic_launcher).apply(requestOptions).into(viewHolder.coverImage);
        }
    }

    /**
     * A null listener is rejected here, so every holder created later gets a non-null one.
     */
    public AdAdapter(OnAdClickListener clickListener) {
        Intrinsics.checkNotNullParameter((Object) clickListener, "mClickListener");
        this.clickListener = clickListener;
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder computes these pixel values on first read and caches them.
         */
        public final Lazy horizontalPadding;
        public final Lazy verticalPadding;

        public final ImageView coverImage;
        public final TextView nameText;
        public final TextView sloganText;

        public final ConstraintLayout outerContainer;

        public final OnAdClickListener clickListener;

        /**
         * Null until the first bind; later binds overwrite it.
         */
        public ADBean bean;

        public final int getHorizontalPadding() {
            return ((Number) horizontalPadding.getValue()).intValue();
        }

        public final int getVerticalPadding() {
            return ((Number) verticalPadding.getValue()).intValue();
        }

        /**
         * Each view lookup throws if its ID is missing from the layout, and each cast throws if
         * the view has another type.
         */
        public AdViewHolder(View view, AdAdapter.OnAdClickListener clickListener) {
            super(view);

            Intrinsics.checkNotNullParameter((Object) clickListener, "mClickListener");

            this.clickListener = clickListener;

            View outerView = view.findViewById(tech.quamerel.ipoetry.R.id.cl_app_outer_container);
            Intrinsics.checkNotNullExpressionValue(outerView, "itemView.findViewById(R.id.cl_app_outer_container)");
            outerContainer = (ConstraintLayout) outerView;

            View containerView = view.findViewById(tech.quamerel.ipoetry.R.id.cl_app_container);
            Intrinsics.checkNotNullExpressionValue(containerView, "itemView.findViewById(R.id.cl_app_container)");
            // Kept only long enough to attach the click handler below.
            ConstraintLayout container = (ConstraintLayout) containerView;

            View coverView = view.findViewById(R.id.iv_app_cover);
            Intrinsics.checkNotNullExpressionValue(coverView, "itemView.findViewById(R.id.iv_app_cover)");
            coverImage = (ImageView) coverView;

            View nameView = view.findViewById(R.id.tv_app_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_app_name)");
            nameText = (TextView) nameView;

            View sloganView = view.findViewById(R.id.tv_app_slogan);
            Intrinsics.checkNotNullExpressionValue(sloganView, "itemView.findViewById(R.id.tv_app_slogan)");
            sloganText = (TextView) sloganView;

            // Horizontal padding is 20dp and vertical is 10dp, both in pixels.
            horizontalPadding = (Lazy) LazyKt.lazy(Dp20Supplier.instance);
            verticalPadding = (Lazy) LazyKt.lazy(Dp10Supplier.instance);

            // Ignores the clicked view and just calls the holder's listener, so the listener
            // learns neither the bean nor the position.
            class ClickLambda extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object value) {
                    View view = (View) value;
                    AdViewHolder.this.clickListener.onAdClick();

                    return Unit.INSTANCE;
                }

                public ClickLambda() {
                    // Arity 1 matches the single View argument of Function1.
                    super(1);
                }
            }

            // Only the inner container is made clickable.
            ViewExtensionsKt.onClick(container, new ClickLambda());
        }
    }

    public interface OnAdClickListener {
        void onAdClick();
    }

    /**
     * attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
     * layout params.
     */
    public final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter((Object) inflater, "inflater");
        Intrinsics.checkNotNullParameter((Object) parent, "parent");

        View view = inflater.inflate(R.layout.layout_app_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…_app_item, parent, false)");

        OnAdClickListener listener = clickListener;

        return new AdViewHolder(view, listener);
    }

    // The binder's callbacks run the two methods above.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindViewHolder(holder, item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }
}
