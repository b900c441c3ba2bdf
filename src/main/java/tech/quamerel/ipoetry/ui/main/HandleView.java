/*
 * Row of five poem action buttons inflated from layout_handle_view, where each click is forwarded
 * to an OnActionClickListener. setPoemBean stores the poem and restyles the buttons: the
 * annotation button shows only when the poem has any of three texts, and the collect button is
 * tinted by the favourited flag. While attached to a window the view is registered on the default
 * EventBus. A matching event for the same poem id updates the favourited flag and renders again
 * through setPoemBean. The collect button sends the user to login when no stored uid and token are
 * found, and otherwise toggles the flag.
 */
package tech.quamerel.ipoetry.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.widget.BaseHandleView;
import event.ConfigEvent;
import enums.EnumOrdinals;
import app.flow.ViewExtensionsKt;
import constant.ConfigEventType;
import util.PreferenceManager;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;

public final class HandleView extends BaseHandleView {

    public ImageView exploreButton;
    public ImageView annotationButton;
    public ImageView collectButton;
    public ImageView moreButton;
    public ImageView shareButton;

    /**
     * Null until setClickListener is called; every click handler checks it and does nothing while
     * it is null.
     */
    public OnActionClickListener clickListener;

    /**
     * Current poem; it may be null and is passed to the listener as is.
     */
    public PoemBean poemBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ConfigEvent configBean) {
        int index = WhenMappings.SWITCH_MAPPING[EnumOrdinals.ordinal(configBean.type)];
        switch (index) {
            case 1: {
                HashMap<String, String> data = configBean.data;
                // An event whose id differs from the current poem's id is ignored; two nulls count
                // as equal.
                if (!Objects.equals(data.get("id"), poemBean != null ? poemBean.getId() : null)) {
                    return;
                }
                PoemBean poemBean = this.poemBean;
                if (poemBean != null) {
                    Object obj = data.get("is_favourited");
                    // Boolean.parseBoolean gives true only for the text true, ignoring case, so a
                    // missing or other value clears the flag.
                    poemBean.setFavourited(Boolean.parseBoolean((String) obj));
                }
                // Restyles the buttons from the updated bean.
                setPoemBean(poemBean);
                break;
            }
            default: {
                break;
            }
        }
    }

    public HandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_handle_view, this);
        // Lets children draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        View iv_handle_explore = findViewById(R.id.iv_handle_explore);
        exploreButton = (ImageView) iv_handle_explore;

        View iv_handle_annotation = findViewById(R.id.iv_handle_annotation);
        annotationButton = (ImageView) iv_handle_annotation;

        View iv_handle_collect = findViewById(R.id.iv_handle_collect);
        collectButton = (ImageView) iv_handle_collect;

        View iv_handle_more = findViewById(R.id.iv_handle_more);
        moreButton = (ImageView) iv_handle_more;

        View iv_handle_share = findViewById(R.id.iv_handle_share);
        shareButton = (ImageView) iv_handle_share;

        ViewExtensionsKt.setSafeClick(exploreButton, (view) -> {
            OnActionClickListener listener = clickListener;
            if (listener != null) {
                listener.onExploreClick();
            }
            return Unit.INSTANCE;
        });

        ViewExtensionsKt.setSafeClick(annotationButton, (view) -> {
            OnActionClickListener listener = clickListener;
            if (listener != null) {
                listener.onAnnotationClick(poemBean);
            }
            return Unit.INSTANCE;
        });

        ViewExtensionsKt.setSafeClick(collectButton, (view) -> {
            // Logged in only when both the stored uid and token are non-empty
            String uid = PreferenceManager.getInstance().getString("uid");
            boolean uidEmpty = uid == null || uid.isEmpty();

            boolean loginEmpty = uidEmpty;
            if (!uidEmpty) {
                String token = PreferenceManager.getInstance().getString("token");
                loginEmpty = token == null || token.isEmpty();
            }

            if (loginEmpty) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // The flag is flipped before the listener runs, so onCollectClick sees the new
                // state, and a null flag counts as not favourited and becomes true. The button
                // look changes only when setPoemBean runs again.
                PoemBean poem = poemBean;
                if (poem != null) {
                    poem.setFavourited(!Objects.equals(poem.getFavourited(), Boolean.TRUE));
                }
                OnActionClickListener listener = clickListener;
                if (listener != null) {
                    listener.onCollectClick(poemBean);
                }
            }

            return Unit.INSTANCE;
        });

        ViewExtensionsKt.setSafeClick(moreButton, (view) -> {
            OnActionClickListener listener = clickListener;
            if (listener != null) {
                listener.onMoreClick(poemBean);
            }
            return Unit.INSTANCE;
        });

        ViewExtensionsKt.setSafeClick(shareButton, (view) -> {
            OnActionClickListener listener = clickListener;
            if (listener != null) {
                listener.onShareClick(poemBean);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow keeps the subscription paired
        // with attachment; onEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public final void setClickListener(OnActionClickListener listener) {
        clickListener = listener;
    }

    public final void setPoemBean(PoemBean data) {
        poemBean = data;

        // The annotation button is hidden only when there is no annotation, translation or appreciation
        boolean annotationFlag = TextUtils.isEmpty(data == null ? null : data.getZhushi())
                && TextUtils.isEmpty(data == null ? null : data.getYiwen())
                && TextUtils.isEmpty(data == null ? null : data.getShangxi());
        // A null poem counts as having none of the three texts, so the button is hidden.
        if (annotationFlag) {
            annotationButton.setVisibility(View.GONE);
        } else {
            annotationButton.setVisibility(View.VISIBLE);
        }

        // Only Boolean.TRUE counts as favourited; null and false get the normal tint and the
        // unselected drawable.
        boolean collectFlag = data != null ? Objects.equals(data.getFavourited(), Boolean.TRUE) : false;
        if (collectFlag) {
            collectButton.setColorFilter(Color.parseColor("#FE0135"), PorterDuff.Mode.SRC_IN);
            collectButton.setImageResource(R.drawable.ic_handle_collect_selected);
        } else {
            Resources resources = getContext().getResources();
            Resources.Theme theme = getContext().getTheme();
            // The unselected tint comes from a color resource resolved against the current theme.
            int color = resources.getColor(R.color.common_button_normal, theme);
            collectButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            collectButton.setImageResource(R.drawable.ic_handle_collect);
        }
    }

    /**
     * Callbacks for the five buttons; all but onExploreClick receive the current poem, which may
     * be null.
     */
    public interface OnActionClickListener {
        void onExploreClick();

        void onAnnotationClick(PoemBean poem);

        void onCollectClick(PoemBean poem);

        void onMoreClick(PoemBean poem);

        void onShareClick(PoemBean poem);
    }

    /**
     * Maps event kind ordinals to the cases handled in {@link #onEvent(ConfigEvent)}.
     */
    public static final class WhenMappings {
        public static final int[] SWITCH_MAPPING;

        static {
            // Ordinals left at 0 fall to the default branch of onEvent.
            int[] mapping = new int[ConfigEventType.values().length];
            mapping[6] = 1;
            SWITCH_MAPPING = mapping;
        }
    }
}
