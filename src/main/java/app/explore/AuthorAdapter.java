/*
 * Binds AuthorBean items into a multitype RecyclerView list. onCreateViewHolder inflates the
 * author row and builds an AuthorViewHolder that caches its child views. onBindViewHolder then
 * fills in the name, the poem count and either a network avatar or a first-letter badge. The
 * holder remembers the last bean it bound: binding uses it to skip a repeat of an equal bean, and
 * the click handler uses it to pass that author to the shared AuthorClickListener. Avatar loading
 * through Glide runs only while the row's context is still usable.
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

import app.common.ImageUrlUtils;
import app.flow.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;

import java.util.Arrays;

public final class AuthorAdapter extends ItemViewBinder<AuthorBean, RecyclerView.ViewHolder> {

    /**
     * One listener shared by every holder this binder creates; each AuthorViewHolder receives it
     * at creation.
     */
    public final AuthorClickListener clickListener;

    public AuthorAdapter(AuthorClickListener mClickListener) {
        Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");

        clickListener = mClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");

        var itemView = inflater.inflate(R.layout.layout_explore_author, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflater.inflate(R.layou\u2026re_author, parent, false)");
        // Every holder gets the same clickListener, so a click can report whichever author that
        // holder currently shows.
        return new AuthorViewHolder(itemView, clickListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, AuthorBean item) {
        // The cast holds because onCreateViewHolder above only ever creates AuthorViewHolder
        // instances.
        var authorHolder = (AuthorViewHolder) holder;
        var data = (AuthorBean) item;
        Intrinsics.checkNotNullParameter(data, "p1");

        // Nothing to do when the same author is already bound
        if (Intrinsics.areEqual(authorHolder.boundAuthor, data)) {
            // Equality is AuthorBean.equals, so an equal but distinct bean also skips and the
            // views keep what the earlier bind set; boundAuthor starts null, so the first bind
            // always goes on.
            return;
        }

        authorHolder.boundAuthor = data;
        var name = data.getName();
        // A null name shows as empty, and surrounding whitespace is trimmed, e.g. "  abc " is
        // shown as "abc".
        authorHolder.nameView.setText(StringsKt.trim((CharSequence) (name == null ? "" : name)).toString());
        // The count and a string resource are joined with a space, e.g. a count of 12 gives "12 "
        // followed by the suffix text; the empty argument array supplies no values to the format.
        var countText = String.format(data.getPoemsCount() + " " + StringUtils.getString(R.string.author_count_suffix),
            Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(countText, "format(format, *args)");
        authorHolder.countView.setText(countText);

        // A null context, or an Activity that is destroyed or finishing, skips all avatar work
        // because Glide.with throws for a destroyed Activity; any non-Activity context counts as
        // usable.
        var context = authorHolder.itemView.getContext();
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
            var avatarUrl = data.getAvatarUrl();
            if ((avatarUrl == null || avatarUrl.length() == 0) || !StringsKt.startsWith(data.getAvatarUrl(), "http", false)) {
                authorHolder.avatarView.setVisibility(View.GONE);
                authorHolder.firstLetterView.setVisibility(View.VISIBLE);
                var firstLetter = data.getFirstLetter();
                authorHolder.firstLetterView.setText(firstLetter != null ? firstLetter : "");
                // Ends the bind here, so no Glide request starts for a badge row.
                return;
            }

            // Both views get their visibility set in each branch because holders are reused for
            // authors of either kind.
            authorHolder.avatarView.setVisibility(View.VISIBLE);
            authorHolder.firstLetterView.setVisibility(View.GONE);

            var placeholder = authorHolder.itemView.getContext().getResources()
                .getDrawable(R.drawable.shape_cover_placeholder,
                    authorHolder.itemView.getContext().getTheme());
            var url = ImageUrlUtils.UrlHelper.appendImageStyle(data.getAvatarUrl(), 4);
            // The placeholder thumbnail and the real avatar share these options, so both are
            // center-cropped and rounded by the holder's lazily computed radius.
            var options = (RequestOptions) (new RequestOptions()).transform(new CenterCrop(),
                new RoundedCorners(authorHolder.getCornerRadius()));
            Intrinsics.checkNotNullExpressionValue(options,
                "RequestOptions().transfo\u2026edCorners(mCornerRadius))");
            // This placeholder request is shown as a thumbnail while the avatar loads, and error()
            // shows the same drawable if the load fails.
            var requestBuilder = Glide.with(authorHolder.itemView.getContext())
                .load(placeholder).apply(options);
            Intrinsics.checkNotNullExpressionValue(requestBuilder, "with(itemView.context)\n \u2026   .apply(requestOptions)");
            Glide.with(authorHolder.itemView.getContext())
                .load(url)
                .apply(options)
                .thumbnail(requestBuilder)
                .error(placeholder)
                .into(authorHolder.avatarView);
        }
    }

    /**
     * Receives the author of a tapped row, taken from the holder's boundAuthor at click time.
     */
    public interface AuthorClickListener {

        void onAuthorClick(AuthorBean author);

    }

    /**
     * Looks up the row's views once per inflated layout and keeps the last bound author, which
     * serves both the click handler and the equality check in onBindViewHolder.
     */
    public static final class AuthorViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView countView;
        public final ImageView avatarView;
        public final TextView firstLetterView;
        /**
         * Evaluated on the first getCornerRadius call and cached for this holder after that.
         */
        public final Lazy cornerRadius$delegate;
        public final AuthorClickListener clickListener;
        /**
         * Null until the first bind, and written only by onBindViewHolder.
         */
        public AuthorBean boundAuthor;

        public AuthorViewHolder(View itemView, AuthorClickListener mClickListener) {
            super(itemView);
            Intrinsics.checkNotNullParameter(mClickListener, "mClickListener");

            clickListener = mClickListener;
            ConstraintLayout container = itemView.findViewById(R.id.cl_explore_author_container);
            Intrinsics.checkNotNullExpressionValue(container, "itemView.findViewById(R.\u2026explore_author_container)");
            nameView = itemView.findViewById(R.id.tv_author_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_author_name)");
            countView = itemView.findViewById(R.id.tv_author_count);
            Intrinsics.checkNotNullExpressionValue(countView, "itemView.findViewById(R.id.tv_author_count)");
            avatarView = itemView.findViewById(R.id.iv_author_avatar);
            Intrinsics.checkNotNullExpressionValue(avatarView, "itemView.findViewById(R.id.iv_author_avatar)");
            firstLetterView = itemView.findViewById(R.id.tv_author_first_letter);
            Intrinsics.checkNotNullExpressionValue(firstLetterView, "itemView.findViewById(R.id.tv_author_first_letter)");
            cornerRadius$delegate = LazyKt.lazy(AuthorCornerRadius.INSTANCE);
            // The handler reads boundAuthor when the click happens, so a reused holder reports its
            // current author, and a click before any bind passes null.
            ViewExtensionsKt.setOnClick(container, new ItemClickHandler());
        }

        private int getCornerRadius() {
            var value = cornerRadius$delegate.getValue();
            return ((Number) value).intValue();
        }

        private final class ItemClickHandler extends Lambda implements Function1 {

            public ItemClickHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object view) {
                clickListener.onAuthorClick(boundAuthor);
                return Unit.INSTANCE;
            }

        }

        public static final class AuthorCornerRadius extends Lambda implements Function0 {

            public static final AuthorCornerRadius INSTANCE = new AuthorCornerRadius();

            public AuthorCornerRadius() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Converts 22dp to pixels, e.g. about 44 px at density 2.0; the lazy delegate runs
                // this once per holder.
                return SizeUtils.dp2px(22.0f);
            }

        }

    }

}
