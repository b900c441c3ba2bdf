/*
 * Share sheet for a poem passed in the intent: a first-class menu slides up over a shaded
 * backdrop, and its share-image item swaps it for an image menu with a generated poster preview.
 * Menu taps are dispatched by view tag; most end in animateMenu, which slides the menu away and
 * hands over an action code, while hideMenu slides the image menu out and can save the poster
 * bitmap off the main thread or return it through setResult before finishing. The animating and
 * closing flags stop overlapping animations from starting. firstClassMenuShown decides which menu
 * back, backdrop taps and gestures act on, and it survives recreation. Watermark and font changes
 * are pushed into the poster view as they happen.
 */
package tech.quamerel.ipoetry.ui.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ui.base.BaseActivity;

import event.ConfigEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import app.common.FontManager;
import app.common.ImageSaver;
import app.common.ObserverCallback;
import app.common.ShareManager;

import constant.ConfigEventType;

import app.flow.ViewExtensionsKt;

import app.immersion.BarConfig;

import app.inject.AppViewModelFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import shareui.MenuDismissListener;
import shareui.MenuHideListener;
import shareui.MenuShowListener;
import shareui.SharePosterView;
import app.share.view.ShareSwitchListener;
import shareui.WatermarkSwitchRunnable;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.font.FontActivity;
import tech.quamerel.ipoetry.ui.member.MemberActivity;

import util.DensityUtils;
import util.PreferenceManager;

/**
 * 诗词分享类
 */

public final class ShareActivity extends BaseActivity implements CommonGestureView.GestureListener {

    /**
     * Placeholder action code; every animateMenu call that passes it also sets flag bit 2, which
     * replaces it with -1.
     */
    public static final int defaultCode = 0;
    /**
     * Current watermark style: the style row toggles it between 1 and 2, and 0 is only sent to the
     * poster while the watermark is switched off.
     */
    public int watermarkType = 1;
    /**
     * False once the remove-watermark switch is on; while false, taps on the style row are
     * ignored.
     */
    public boolean watermarkEnabled = true;
    public boolean showMoreMenu;
    /**
     * Guard for animateMenu: while true, further calls return without animating.
     */
    public boolean animating;
    /**
     * Guard for hideMenu, cleared in each of its animation end callbacks.
     */
    public boolean closing;
    /**
     * True while the first-class menu is active, false after the share-image menu replaces it; it
     * is saved in onSaveInstanceState and decides what back, backdrop taps and snap back do.
     */
    public boolean firstClassMenuShown = true;
    public PoemBean poemBean;
    public String fontFileName;
    /**
     * Colors and the evaluator are built on first use through the supplier singletons and then
     * reused by every animation.
     */
    public final Lazy transparentColor = LazyKt.lazy(TransparentColorSupplier.INSTANCE);
    public final Lazy shadeColor = LazyKt.lazy(ShadeColorSupplier.INSTANCE);
    public final Lazy argbEvaluator = LazyKt.lazy(ArgbEvaluatorSupplier.INSTANCE);

    /**
     * Image menu, null until the share-image item is first tapped or a recreation restores it.
     */
    public CommonGestureView imageMenuContainer;
    public CommonGestureView menuContainer;
    public ConstraintLayout rootContainer;
    /**
     * Poster preview, created by addPosterView on the first share-image tap.
     */
    public SharePosterView posterView;
    public dagger.Lazy<AppViewModelFactory> viewModelFactory;
    public TextView watermarkStyleText;
    public TextView fontTypeValueText;

    /**
     * Lazy values are stored boxed, so each getter casts and unboxes them.
     */
    public int getTransparentColor() {
        return ((Number) transparentColor.getValue()).intValue();
    }

    public int getShadeColor() {
        return ((Number) shadeColor.getValue()).intValue();
    }

    public ArgbEvaluator getArgbEvaluator() {
        return ((ArgbEvaluator) argbEvaluator.getValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The poem may be absent; inflateMoreMenu treats a null bean as having no share URL.
        poemBean = getIntent().getParcelableExtra("share_data");
        // is_more switches the first-class menu to its more variant, with a different title, the
        // handle row and possibly the link row.
        showMoreMenu = getIntent().getBooleanExtra("is_more", false);
        rootContainer = findViewById(R.id.cl_share_root_container);
        // Only a bundle written by onSaveInstanceState carries this key, so its presence marks a
        // recreation rather than a first launch.
        boolean isRecreate = savedInstanceState != null && savedInstanceState.containsKey("show_first_class_menu");
        if (isRecreate) {
            // On recreation the backdrop jumps straight to the shade color; no entry animation
            // runs.
            rootContainer.setBackgroundColor(getShadeColor());
            firstClassMenuShown = savedInstanceState.getBoolean("show_first_class_menu");
            // Restores whichever menu was active; the image menu branch inflates as
            // onShareMenuItemClick does, but without the off-screen pre-draw step, so the menu
            // appears at its laid-out position.
            if (firstClassMenuShown) {
                inflateMoreMenu();
            } else {
                ViewStub imageMenuStub = findViewById(R.id.viewStub_share_image_menu);
                imageMenuStub.inflate();
                imageMenuContainer = findViewById(R.id.cl_share_image_menu_container);
                watermarkStyleText = findViewById(R.id.tv_share_watermark_style);
                imageMenuContainer.setGestureListener(this);
                fontTypeValueText = findViewById(R.id.tv_share_font_type_value);
                SwitchButton watermarkSwitchButton = findViewById(R.id.sb_share_remove_watermark);
                watermarkSwitchButton.setOnCheckedChangeListener(new ShareSwitchListener(this));
                // The font file name is kept for the font picker; the display label falls back to
                // the default text when the stored name is null or empty.
                fontFileName = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE");
                String fontTypeName = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_NAME");
                if (fontTypeName == null || fontTypeName.length() == 0) {
                    fontTypeValueText.setText(R.string.font_type_default);
                } else {
                    fontTypeValueText.setText(fontTypeName);
                }
                // Posted to the main thread to run after 200 ms, with the switch and 0 as
                // arguments.
                new Handler(Looper.getMainLooper()).postDelayed(new WatermarkSwitchRunnable(this, watermarkSwitchButton, 0), 200L);
            }
        } else {
            // Fresh launch: the first-class menu starts off-screen and slides in once it has been
            // measured.
            inflateMoreMenu();
            firstClassMenuShown = true;
            View menuView = menuContainer;
            if (menuView != null) {
                ViewTreeObserver viewTreeObserver = menuView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // 菜单测量完成后先移到屏幕外，再执行弹出动画
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The measured height is only known at pre-draw, so the menu is pushed
                            // down by exactly that amount before the first frame; a 600 px menu
                            // starts at translationY 600 and animateMenu slides it to 0.
                            menuContainer.setTranslationY(menuContainer.getMeasuredHeight());
                            ViewTreeObserver viewTreeObserver = menuContainer.getViewTreeObserver();
                            if (viewTreeObserver != null) {
                                // Removed at once so the entry animation starts a single time, not
                                // on every later frame.
                                viewTreeObserver.removeOnPreDrawListener(this);
                            }
                            // Flag 6 resets the action code to -1 and isDismissing to false, so
                            // the backdrop fades from transparent to shade while the menu rises.
                            animateMenu(ShareActivity.this, true, defaultCode, false, 6);
                            return true;
                        }
                    });
                }
            }
        }
        // A tap on the backdrop closes the active menu with the same choice closeMenu makes.
        ViewExtensionsKt.onClick(rootContainer, v -> {
            if (firstClassMenuShown) {
                animateMenu(this, false, defaultCode, false, 6);
            } else {
                hideMenu(false, -1, null);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save so onCreate can detect a recreation and restore the same menu.
        outState.putBoolean("show_first_class_menu", firstClassMenuShown);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share;
    }

    @Override
    public boolean isAnnotationTheme() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isAnnotation() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through the close animation instead of finishing
        // immediately.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition runs with no window animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSnapBack() {
        if (firstClassMenuShown) {
            // Flag 2 forces the code to -1 but keeps isDismissing true, so the backdrop animates
            // from shade to shade and does not flash transparent while the menu slides back.
            animateMenu(this, true, defaultCode, true, 2);
        } else {
            // True slides the image menu back to translationY 0 without touching the backdrop.
            hideMenu(true, -1, null);
        }
    }

    @Override
    public boolean isPastThreshold(float offset) {
        // Returns true for every offset; isAtTop below likewise always returns true.
        return true;
    }

    @Override
    public boolean isAtTop() {
        return true;
    }

    @Override
    public void onDismiss() {
        // A dismissing gesture closes the active menu with the same animation as back.
        closeMenu();
    }

    // flag 的第 2 位表示 actionMenuType 取默认值 -1，第 4 位表示 isDismissing 取默认值 false
    public static void animateMenu(ShareActivity activity, boolean show, int actionMenuType, boolean isDismissing, int flag) {
        // Worked flags: 6 gives code -1 and isDismissing false; 2 gives code -1 and keeps
        // isDismissing; 4 keeps the code and forces isDismissing false, which is how
        // onShareMenuItemClick passes its action code through.
        int actionMenuType1 = (flag & 2) != 0 ? -1 : actionMenuType;
        boolean isDismissing1 = (flag & 4) == 0 && isDismissing;
        // Calls made while an animation is running are dropped, not queued; this method sets the
        // flag but never clears it itself.
        if (activity.animating) {
            return;
        }
        activity.animating = true;
        if (show) {
            AnimatorSet set = new AnimatorSet();
            // When isDismissing is true the backdrop starts already shaded, so only the menu moves
            // visibly.
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(activity.rootContainer, "backgroundColor", activity.getArgbEvaluator(), isDismissing1 ? activity.getShadeColor() : activity.getTransparentColor(),
                    activity.getShadeColor());
            // Animates from the current translationY, such as the full height on first launch or a
            // partial offset left by a drag.
            ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(activity.menuContainer, "translationY", activity.menuContainer.getTranslationY(),
                    0);
            set.playTogether(backgroundAnimator, menuAnimator);
            set.setDuration(250);
            set.addListener(new MenuShowListener(activity));
            set.start();
        } else {
            // Code 1000, from the share-image item, slides only the first-class menu away and
            // leaves the backdrop shaded behind the image menu.
            if (actionMenuType1 == 1000) {
                ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(activity.menuContainer, "translationY", activity.menuContainer.getTranslationY(), activity.menuContainer.getHeight());
                menuAnimator.setDuration(250);
                menuAnimator.addListener(new MenuDismissListener(activity));
                menuAnimator.start();
            } else {
                AnimatorSet set = new AnimatorSet();
                // Any other code fades the backdrop out while the menu slides down by its full
                // height; the code is handed to MenuHideListener.
                ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(activity.rootContainer, "backgroundColor", activity.getArgbEvaluator(), activity.getShadeColor(), activity.getTransparentColor());
                ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(activity.menuContainer, "translationY", activity.menuContainer.getTranslationY(),
                        activity.menuContainer.getHeight());
                set.playTogether(backgroundAnimator, menuAnimator);
                set.setDuration(250);
                set.addListener(new MenuHideListener(activity, actionMenuType1));
                set.start();
            }
        }
    }

    /**
     * Static wrapper used by the pre-draw listener; it passes no channel or bitmap, so hideMenu
     * only animates.
     */
    public static void hideMenuWithoutResult(ShareActivity activity, boolean firstClassMenuHidden) {
        activity.hideMenu(firstClassMenuHidden, -1, null);
    }

    /**
     * Inflates the first-class menu and configures it for share or more mode; a ViewStub leaves
     * the hierarchy when inflated, so this must run at most once per activity instance and before
     * menuContainer is used.
     */
    public void inflateMoreMenu() {
        ViewStub moreMenuStub = findViewById(R.id.viewStub_more_menu);
        moreMenuStub.inflate();
        TextView titleText = findViewById(R.id.tv_share_title);
        titleText.setText(showMoreMenu ? R.string.share_menu_more_title : R.string.share_menu_share_title);
        HorizontalScrollView handleScrollView = findViewById(R.id.sv_share_handle);
        handleScrollView.setVisibility(showMoreMenu ? View.VISIBLE : View.GONE);
        if (showMoreMenu) {
            LinearLayout linkContainer = findViewById(R.id.ll_share_link_container);
            // The link row is shown only when the poem has a non-empty share URL; a null poem
            // hides it.
            CharSequence shareUrl = poemBean == null ? null : poemBean.getShareUrl();
            linkContainer.setVisibility(shareUrl == null || shareUrl.length() == 0 ? View.GONE : View.VISIBLE);
        }
        this.menuContainer = findViewById(R.id.cl_menu_container);
        // Routes this menu's gesture callbacks to this activity.
        this.menuContainer.setGestureListener(this);
    }

    /**
     * Drives the image menu: true slides it up into view, and false slides it out while fading the
     * backdrop, then delivers the optional result and finishes; closing blocks re-entry until the
     * animation ends.
     */
    @SuppressLint("AnimatorKeep")
    public void hideMenu(boolean firstClassMenuHidden, int shareChannel, Bitmap bitmap) {
        if (closing) {
            return;
        }
        closing = true;
        if (firstClassMenuHidden) {
            // Target 0 is the resting position, so this branch shows the image menu rather than
            // hiding it, and the activity stays open.
            ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(imageMenuContainer, "translationY", imageMenuContainer.getTranslationY(), 0);
            menuAnimator.setDuration(250);
            menuAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    closing = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            menuAnimator.start();
        } else {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(rootContainer, "backgroundColor", getArgbEvaluator(), getShadeColor(),
                    getTransparentColor());
            // Slides the image menu down by its own height, starting from wherever a drag left it.
            ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(imageMenuContainer, "translationY", imageMenuContainer.getTranslationY(), imageMenuContainer.getHeight());
            set.playTogether(backgroundAnimator, menuAnimator);
            set.setDuration(250);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Cleared first so the flag is reset even on the early return of the save
                    // path.
                    closing = false;
                    // A negative channel or a null bitmap means plain dismissal: no result is set
                    // and the activity just finishes.
                    if (shareChannel >= 0 && bitmap != null) {
                        // Channel 5 is the save-to-storage path reached from saveImage;
                        // SaveImageCallback finishes the activity later, which is why this branch
                        // returns before finish.
                        if (shareChannel == 5) {
                            showMessage(R.string.hud_saving);
                            SaveImageCallback callback = new SaveImageCallback(ShareActivity.this);
                            // 在 IO 线程保存图片，主线程回调结果
                            Observable.create(new ImageSaver(ShareActivity.this, bitmap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ObserverCallback(callback));
                            return;
                        } else {
                            Intent intent = new Intent();
                            Bundle params = new Bundle();
                            // The bitmap travels through the static ShareManager field, while the
                            // intent carries only the type, the channel and the poem.
                            ShareManager.shareBitmap = bitmap;
                            params.putString("result_share_type", "image");
                            params.putInt("result_share_channel", shareChannel);
                            params.putParcelable("result_share_data", poemBean);
                            intent.putExtras(params);
                            // Result code 100 is set before finish below, so the caller receives
                            // it.
                            setResult(100, intent);
                        }
                    }
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
            // The poster is hidden as soon as the exit animation starts, not when it ends.
            if (posterView != null) {
                posterView.setPosterVisible(false);
            }
        }
    }

    /**
     * Shared close path for back and gesture dismissal: the first-class menu slides away with code
     * -1; otherwise the image menu exits without a result.
     */
    public void closeMenu() {
        if (firstClassMenuShown) {
            animateMenu(this, false, defaultCode, false, 6);
        } else {
            hideMenu(false, -1, null);
        }
    }

    /**
     * Dispatches a menu tap by the view's String tag. Items that act locally return early. The
     * rest reach animateMenu at the end: code 1000 goes through MenuDismissListener, and codes 100
     * to 105 go through MenuHideListener.
     */
    public void onShareMenuItemClick(View v) {
        int actionMenuType = defaultCode;
        Object tag = v.getTag();
        if ("share_image".equals(tag)) {
            // Set before the menus animate, so back and gestures already target the image menu.
            firstClassMenuShown = false;
            // The image menu and its views are built on the first share-image tap only and reused
            // afterwards.
            if (imageMenuContainer == null) {
                ViewStub imageMenuStub = findViewById(R.id.viewStub_share_image_menu);
                imageMenuStub.inflate();
                imageMenuContainer = findViewById(R.id.cl_share_image_menu_container);
                watermarkStyleText = findViewById(R.id.tv_share_watermark_style);
                imageMenuContainer.setGestureListener(this);
                fontTypeValueText = findViewById(R.id.tv_share_font_type_value);
                SwitchButton watermarkSwitchButton = findViewById(R.id.sb_share_remove_watermark);
                watermarkSwitchButton.setOnCheckedChangeListener(new ShareSwitchListener(this));
                final ViewTreeObserver viewTreeObserver = imageMenuContainer.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Starts the new image menu just below its own height;
                            // hideMenuWithoutResult(true) then slides it up to 0.
                            imageMenuContainer.setTranslationY(imageMenuContainer.getMeasuredHeight());
                            ViewTreeObserver viewTreeObserver = imageMenuContainer.getViewTreeObserver();
                            if (viewTreeObserver != null) {
                                viewTreeObserver.removeOnPreDrawListener(this);
                            }
                            hideMenuWithoutResult(ShareActivity.this, true);
                            return true;
                        }
                    });
                }
                fontFileName = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE");
                String fontTypeName = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_NAME");
                if (fontTypeName == null || fontTypeName.length() == 0) {
                    fontTypeValueText.setText(R.string.font_type_default);
                } else {
                    fontTypeValueText.setText(fontTypeName);
                }
            }
            // addPosterView constrains the poster to the image menu, so the menu must already be
            // inflated, as it is above.
            if (posterView == null) {
                addPosterView();
                posterView.setPosterVisible(true);
            }
            actionMenuType = 1000;
        } else if ("image_save".equals(tag)) {
            saveImage();
            return;
        } else if ("copy_text".equals(tag)) {
            actionMenuType = 100;
        } else if ("copy_link".equals(tag)) {
            actionMenuType = 101;
        } else if ("appearance".equals(tag)) {
            actionMenuType = 102;
        } else if ("preference".equals(tag)) {
            actionMenuType = 103;
        } else if ("report".equals(tag)) {
            // Being logged in requires both uid and token to be non-empty; otherwise the login
            // screen opens and the menu stays up.
            String uid = PreferenceManager.getInstance().getString("uid");
            String token = PreferenceManager.getInstance().getString("token");
            boolean isLogin = uid != null && uid.length() != 0 && token != null && token.length() != 0;
            if (isLogin) {
                actionMenuType = 104;
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
        } else if ("correct".equals(tag)) {
            // Same login check as report, leading to code 105.
            String uid = PreferenceManager.getInstance().getString("uid");
            String token = PreferenceManager.getInstance().getString("token");
            boolean isLogin = uid != null && uid.length() != 0 && token != null && token.length() != 0;
            if (isLogin) {
                actionMenuType = 105;
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
        } else if ("font_type".equals(tag)) {
            // FontActivity opens in preview mode with the current font file name, which may be
            // null; the menu is left in place.
            String fontFaceName = fontFileName;
            Intent intent = new Intent(ShareActivity.this, FontActivity.class);
            intent.putExtra("is_preview", true);
            intent.putExtra("current_type", fontFaceName);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return;
        } else if ("watermark_style".equals(tag)) {
            // Style taps do nothing while the watermark is off, so watermarkType keeps the last
            // chosen style for when the watermark is turned back on.
            if (!watermarkEnabled) {
                return;
            }
            // Toggles between 1 and 2 and updates the label even if the poster is not built yet.
            if (watermarkType == 1) {
                watermarkType = 2;
                if (watermarkStyleText != null) {
                    watermarkStyleText.setText(R.string.share_watermark_qr_code);
                }
            } else {
                watermarkType = 1;
                if (watermarkStyleText != null) {
                    watermarkStyleText.setText(R.string.share_watermark_text);
                }
            }
            if (posterView == null) {
                return;
            }
            posterView.setWatermarkType(watermarkType);
            return;
        } else if ("close".equals(tag)) {
            closeMenu();
            return;
        } else {
            // Unknown or missing tags are ignored.
            return;
        }
        // Flag 4 keeps the action code and forces isDismissing false.
        animateMenu(this, false, actionMenuType, false, 4);
    }

    /**
     * Handles the remove-watermark switch: checked removes the watermark, but only members may
     * check it.
     */
    public void onWatermarkSwitchChanged(SwitchButton button, boolean checked) {
        // is_member defaults to false, so an unset preference counts as non-member.
        if (!PreferenceManager.getInstance().getBoolean("is_member", false) && checked) {
            // 非会员不能去除水印，跳转到会员页
            button.setChecked(false);
            Context context = this;
            Activity activity;
            // Unwraps ContextWrapper layers until it finds an Activity; since this is itself an
            // Activity, the first pass ends with activity set to this.
            while (true) {
                if (!(context instanceof ContextWrapper)) {
                    activity = null;
                    break;
                }
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            Intent intent = new Intent(this, MemberActivity.class);
            intent.putExtra("utm_medium", "remove_watermark_button");
            startActivity(intent);
            if (activity != null) {
                activity.overridePendingTransition(R.anim.anim_activity_present, R.anim.anim_activity_silent);
            }
            return;
        }
        // The switch means removal, so the enabled state is its inverse.
        watermarkEnabled = !checked;
        if (watermarkEnabled) {
            // Re-enabling restores the label and the poster to the last style; disabling sends
            // type 0 to the poster.
            if (watermarkType == 1) {
                if (watermarkStyleText != null) {
                    watermarkStyleText.setText(R.string.share_watermark_text);
                }
            } else {
                if (watermarkStyleText != null) {
                    watermarkStyleText.setText(R.string.share_watermark_qr_code);
                }
            }
            if (posterView != null) {
                posterView.setWatermarkType(watermarkType);
            }
        } else {
            if (watermarkStyleText != null) {
                watermarkStyleText.setText(R.string.share_watermark_none);
            }
            if (posterView != null) {
                posterView.setWatermarkType(0);
            }
        }
    }

    /**
     * Adds the poster preview to the root and fits it between the status bar and the image menu;
     * it reads measured heights, so it must run after layout, as it does when a menu item is
     * tapped.
     */
    public void addPosterView() {
        BarConfig.Companion barConfig = BarConfig.Companion;
        // With 2000 px from getNavigationBarHeight and 50 dp = 150 px, maxScale = 1850 / 2000 =
        // 0.925.
        float maxScale = (float) (barConfig.getNavigationBarHeight() - DensityUtils.dp2px(50.0f)) / barConfig.getNavigationBarHeight();
        posterView = new SharePosterView(this);
        posterView.setId(View.generateViewId());
        posterView.setMaxScale(maxScale);
        rootContainer.addView(posterView);
        int statusBarHeight = barConfig.getInstance().getStatusBarHeight(this);
        // At density 3 with a 75 px status bar, the top margin is 30 + 75 = 105 px and the bottom
        // margin is 60 px.
        int posterTopMargin = DensityUtils.dp2px(10.0f) + statusBarHeight;
        int posterBottomMargin = DensityUtils.dp2px(20.0f);
        float scale1 = 1.0f / maxScale;
        // 海报缩放后与菜单之间需要补偿的距离
        int distanceBetweenPosterAndMenu = (int) ((scale1 - 1.0f)
                * (rootContainer.getMeasuredHeight() - DensityUtils.dp2px(274.0f) - posterTopMargin - posterBottomMargin) / 2);
        // Zero width and height mean MATCH_CONSTRAINT, so the size comes from the connections
        // below; the distance is taken off both margins, e.g. 105 - 41 = 64 px on top and 60 - 41
        // = 19 px at the bottom.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        lp.topMargin = posterTopMargin - distanceBetweenPosterAndMenu;
        lp.bottomMargin = posterBottomMargin - distanceBetweenPosterAndMenu;
        posterView.setLayoutParams(lp);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootContainer);
        // The side ids are ConstraintSet's START (6), END (7), TOP (3) and BOTTOM (4): full width,
        // top to the parent, bottom to the image menu's top.
        constraintSet.connect(posterView.getId(), 6, ConstraintSet.PARENT_ID, 6);
        constraintSet.connect(posterView.getId(), 7, ConstraintSet.PARENT_ID, 7);
        constraintSet.connect(posterView.getId(), 3, ConstraintSet.PARENT_ID, 3);
        constraintSet.connect(posterView.getId(), 4, imageMenuContainer.getId(), 3);
        constraintSet.applyTo(rootContainer);
        posterView.setPoemBean(poemBean);
    }

    /**
     * Renders the poster's content view into an ARGB_8888 bitmap at its measured size and hands it
     * to hideMenu as channel 5; below API 29 it first requests storage permission if that is not
     * granted.
     */
    public void saveImage() {
        Bitmap bitmap = null;
        if (posterView != null) {
            View saveImageView = posterView.getContentView();
            bitmap = Bitmap.createBitmap(saveImageView.getMeasuredWidth(), saveImageView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            saveImageView.draw(canvas);
        }
        // The bitmap is null only when no poster exists; the user is told and the image menu
        // closes without a result.
        if (bitmap == null) {
            ToastUtils.showShort(R.string.toast_share_create_image_failed);
            hideMenu(false, -1, null);
            return;
        }
        // checkSelfPermission returns 0, PERMISSION_GRANTED, when writing to storage is allowed.
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            // Android 10 及以上不需要存储权限
            hideMenu(false, 5, bitmap);
        } else {
            // 如果没有权限，先请求权限，授权后在 onPermissionGranted() 中重新保存图片
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Request code 1000 matches saveImage's permission request, so a grant renders and saves
        // the poster from scratch; other codes are ignored.
        switch (requestCode) {
            case 1000:
                saveImage();
                break;
        }
    }

    @Override
    public void onDialogCancelled() {
        // Cancelling the dialog ends the share screen at once, without the close animation.
        finish();
    }

    @Override
    public void handleEvent(ConfigEvent event) {
        ConfigEventType eventType = event.type;
        switch (eventType) {
            case EVENT_TYPE_FONT:
                fontFileName = event.data.get("filename");
                String fontTypeName = event.data.get("name");
                FontManager fontManager = FontManager.Companion.getInstance();
                String fontFileName1 = fontFileName;
                // A null file name is treated as empty, which selects the default typeface.
                if (fontFileName1 == null) {
                    fontFileName1 = "";
                }
                Typeface typeface;
                if (fontFileName1.length() == 0) {
                    typeface = fontManager.getDefaultTypeface();
                } else {
                    // A missing file, or any exception from Typeface.createFromFile, also falls
                    // back to the default typeface.
                    try {
                        File file = new File(fontManager.fontDir, fontFileName1);
                        if (file.exists()) {
                            typeface = Typeface.createFromFile(file);
                        } else {
                            typeface = fontManager.getDefaultTypeface();
                        }
                    } catch (Exception e) {
                        typeface = fontManager.getDefaultTypeface();
                    }
                }
                SharePosterView sharePosterView = posterView;
                // The poster and the label may not exist yet if the image menu was never opened;
                // each update is skipped then.
                if (sharePosterView != null) {
                    sharePosterView.setFontType(typeface);
                }
                if (fontTypeName == null || fontTypeName.length() == 0) {
                    if (fontTypeValueText != null) {
                        fontTypeValueText.setText(R.string.font_type_default);
                    }
                } else {
                    if (fontTypeValueText != null) {
                        fontTypeValueText.setText(fontTypeName);
                    }
                }
                break;
            default:
                break;
        }
    }
}
