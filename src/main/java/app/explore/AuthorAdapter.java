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

import c7.k_2;

import com.bumptech.glide.Glide;

import f2.i_2;

import k1.m;

import app.thread.q_2;

import t7.j_2;
import t7.n_2;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;

import java.util.Arrays;

import w1.h_2;
import w1.x;

/**
 * Binds AuthorBean items into author rows. Each holder keeps the last author it bound, so binding
 * the same author again is skipped.
 */
public final class AuthorAdapter extends c8.d_2 {

    public final AuthorClickListener clickListener;

    public AuthorAdapter(AuthorClickListener mClickListener) {
        q_2.o(mClickListener, "mClickListener");

        clickListener = mClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        q_2.o(inflater, "inflater");
        q_2.o(parent, "parent");

        var itemView = inflater.inflate(R.layout.layout_explore_author, parent, false);
        q_2.n(itemView, "inflater.inflate(R.layou\u2026re_author, parent, false)");
        return new AuthorViewHolder(itemView, clickListener);
    }

    @Override
    public final void a(RecyclerView.ViewHolder holder, Object item) {
        // The holder must come from b() and the item must be an AuthorBean, or these casts throw
        // ClassCastException.
        var authorHolder = (AuthorViewHolder) holder;
        var data = (AuthorBean) item;
        q_2.o(data, "p1");

        // Nothing to do when the same author is already bound
        if (q_2.c(authorHolder.boundAuthor, data)) {
            return;
        }

        // The author is stored before the context check, so a click reports this author even when
        // the avatar load below is skipped.
        authorHolder.boundAuthor = data;
        var name = data.getName();
        authorHolder.nameView.setText(n_2.b0(name == null ? "" : name).toString());
        // The count, a space and the suffix resource are joined and then used as a format string
        // with no arguments, so the suffix must not contain % specifiers. For example, 12 gives
        // "12 " followed by the suffix.
        var countText = String.format(data.getPoemsCount() + " " + m.b(R.string.author_count_suffix),
            Arrays.copyOf(new Object[0], 0));
        q_2.n(countText, "format(format, *args)");
        authorHolder.countView.setText(countText);

        // Image work runs only for a non-null context that is not a destroyed or finishing
        // Activity. Glide refuses to start loads for a destroyed Activity. Contexts that are not
        // Activities always pass.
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
            // Shows the first-letter badge instead of the avatar when the URL is empty or fails
            // the "http" check. The return also skips the image load.
            if ((avatarUrl == null || avatarUrl.length() == 0) || !j_2.G(data.getAvatarUrl(), "http", false)) {
                authorHolder.avatarView.setVisibility(View.GONE);
                authorHolder.firstLetterView.setVisibility(View.VISIBLE);
                var firstLetter = data.getFirstLetter();
                authorHolder.firstLetterView.setText(firstLetter != null ? firstLetter : "");
                return;
            }

            // Both visibilities are set on every bind because holders are recycled and may still
            // show the badge from an earlier row.
            authorHolder.avatarView.setVisibility(View.VISIBLE);
            authorHolder.firstLetterView.setVisibility(View.GONE);

            var placeholder = authorHolder.itemView.getContext().getResources()
                .getDrawable(R.drawable.shape_cover_placeholder,
                    authorHolder.itemView.getContext().getTheme());
            var url = ImageUrlUtils.UrlHelper.appendImageStyle(data.getAvatarUrl(), 4);
            var options = (i_2) (new i_2()).C(new h_2(),
                new x(authorHolder.getCornerRadius()));
            q_2.n(options,
                "RequestOptions().transfo\u2026edCorners(mCornerRadius))");
            // Builds a request for the placeholder drawable with the same options, so it gets the
            // same transforms as the avatar.
            var requestBuilder = Glide.with(authorHolder.itemView.getContext())
                .load(placeholder).apply(options);
            q_2.n(requestBuilder, "with(itemView.context)\n \u2026   .apply(requestOptions)");
            q_2.a0(authorHolder.itemView.getContext())
                .x(url)
                .a(options)
                .R(requestBuilder)
                .j(placeholder)
                .K(authorHolder.avatarView);
        }
    }

    public interface AuthorClickListener {

        void onAuthorClick(AuthorBean author);

    }

    public static final class AuthorViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView countView;
        public final ImageView avatarView;
        public final TextView firstLetterView;
        /**
         * Read only through getCornerRadius(), which unboxes the value as a Number.
         */
        public final c7.i_2 cornerRadius$delegate;
        public final AuthorClickListener clickListener;
        /**
         * Stays null until the first bind, so a click before binding passes null to the listener.
         */
        public AuthorBean boundAuthor;

        public AuthorViewHolder(View itemView, AuthorClickListener mClickListener) {
            super(itemView);
            q_2.o(mClickListener, "mClickListener");

            clickListener = mClickListener;
            ConstraintLayout container = itemView.findViewById(R.id.cl_explore_author_container);
            q_2.n(container, "itemView.findViewById(R.\u2026explore_author_container)");
            nameView = itemView.findViewById(R.id.tv_author_name);
            q_2.n(nameView, "itemView.findViewById(R.id.tv_author_name)");
            countView = itemView.findViewById(R.id.tv_author_count);
            q_2.n(countView, "itemView.findViewById(R.id.tv_author_count)");
            avatarView = itemView.findViewById(R.id.iv_author_avatar);
            q_2.n(avatarView, "itemView.findViewById(R.id.iv_author_avatar)");
            firstLetterView = itemView.findViewById(R.id.tv_author_first_letter);
            q_2.n(firstLetterView, "itemView.findViewById(R.id.tv_author_first_letter)");
            cornerRadius$delegate = (c7.i_2) c7.d_2.a(AuthorCornerRadius.INSTANCE);
            ViewExtensionsKt.setOnClick(container, new ItemClickHandler());
        }

        private int getCornerRadius() {
            var value = cornerRadius$delegate.getValue();
            return ((Number) value).intValue();
        }

        private final class ItemClickHandler extends m7.i_2 implements l7.l_2 {

            public ItemClickHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object view) {
                // Reports whichever author was bound most recently, not the one present when the
                // holder was created.
                clickListener.onAuthorClick(boundAuthor);
                return k_2.a;
            }

        }

        public static final class AuthorCornerRadius extends m7.i_2 implements l7.a_2 {

            public static final AuthorCornerRadius INSTANCE = new AuthorCornerRadius();

            public AuthorCornerRadius() {
                super(0);
            }

            @Override
            public final Object e() {
                return k1.l_2.a(22.0f);
            }

        }

    }

}
