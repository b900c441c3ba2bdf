/*
 * Shows the appearance settings as sliding bottom panels over a dimmed backdrop: a main menu plus
 * font-size and theme submenus that are inflated on first use, with the current font type, font
 * size, script and theme read from PreferenceManager into labels. Taps reach
 * onAppearanceMenuItemClick by view tag, which records choices, writes preferences and swaps
 * panels. Back, root clicks and gesture dismissals all go through dismissCurrentMenu. The shared
 * pendingMenu field tells each toggle which panel is up, so a toggle must set it before the next
 * toggle reads it. Each panel move is a 250 ms animator guarded by a busy flag, and closing the
 * main menu with no submenu pending fades the backdrop and finishes the activity.
 */
package tech.quamerel.ipoetry.ui.appearance

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout

import app.flow.setOnClickAction

import event.ConfigEvent

import util.PreferenceManager

import ui.base.BaseActivity

import org.greenrobot.eventbus.EventBus

import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.ui.annotation.CommonGestureView
import tech.quamerel.ipoetry.ui.font.FontActivity
import tech.quamerel.ipoetry.ui.member.MemberActivity
import tech.quamerel.ipoetry.ui.theme.ThemeMaskActivity

/**
 * Hosts the menus and receives CommonGestureView callbacks for the main menu container. It has no
 * window transition of its own, so every appearance and exit is driven by the animators below.
 */
class AppearanceActivity : BaseActivity(), CommonGestureView.GestureListener {

    companion object {

        /**
         * Public keys under which the choices are stored in PreferenceManager; the VALUE_ strings
         * are what gets written under SP_KEY_FONT_SIZE and SP_KEY_THEME.
         */
        const val SP_KEY_FONT_TYPE_NAME = "SP_APPEARANCE_FONT_TYPE_NAME"
        const val SP_KEY_FONT_SIZE = "SP_APPEARANCE_FONT_SIZE"
        const val SP_KEY_IS_TRADITIONAL = "SP_APPEARANCE_LAN_TC"
        const val SP_KEY_THEME = "SP_APPEARANCE_THEME"
        const val VALUE_FONT_SIZE_SMALL = "small"
        const val VALUE_FONT_SIZE_DEFAULT = "default"
        const val VALUE_FONT_SIZE_LARGE = "large"
        const val VALUE_THEME_LIGHT = "light"
        const val VALUE_THEME_DARK = "dark"
        const val VALUE_THEME_SYSTEM = "system"

        /**
         * Written on save; on restore, onCreate decides only by whether the bundle is non-null,
         * not by reading this key.
         */
        const val BUNDLE_TOGGLE_SHOW_KEY = "is_show"
    }

    private lateinit var rootLayout: ConstraintLayout
    /**
     * Main menu panel; it also reports gestures to this activity through setGestureListener.
     */
    private lateinit var menuView: CommonGestureView
    /**
     * The submenus start null and are inflated from their ViewStubs on first use, so null means
     * never opened.
     */
    private var fontSizeMenu: LinearLayout? = null
    private var themeMenu: LinearLayout? = null
    /**
     * Which panel is up: 0 main menu, 1 font-size submenu, 2 theme submenu. -1 means font type was
     * picked, so FontActivity opens after the sheet closes. dismissCurrentMenu and onSnapBack
     * branch on this value.
     */
    private var pendingMenu: Int = 0
    /**
     * Busy flags are set when an animation starts and cleared in its onAnimationEnd; a toggle
     * called in between returns without doing anything. The two submenus share isSubMenuAnimating.
     */
    private var isMainMenuAnimating = false
    private var isSubMenuAnimating = false
    /**
     * Backdrop colors: the root fades between transparentColor with no menu and dimColor while any
     * menu is shown.
     */
    private val transparentColor: Int by lazy { Color.parseColor("#00000000") }
    private val dimColor: Int by lazy { Color.parseColor("#4D000000") }
    /**
     * Interpolates the root's backgroundColor animators channel by channel.
     */
    private val argbEvaluator: ArgbEvaluator by lazy { ArgbEvaluator() }
    /**
     * Tag of the theme picked in the theme submenu, or empty when none. toggleThemeMenu(false)
     * reads it, and it is not cleared afterwards.
     */
    private var pendingTheme = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_appearance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootLayout = findViewById(R.id.cl_appearance_root_container)
        val viewStub: ViewStub = findViewById(R.id.viewStub_appearance_menu)
        viewStub.inflate()
        menuView = findViewById(R.id.cl_appearance_menu_container)
        menuView.setGestureListener(this)
        // A non-null bundle means the activity is being recreated, so the menu is shown at rest
        // over the dim backdrop instead of sliding in again.
        val isShow = savedInstanceState != null
        if (isShow) {
            rootLayout.setBackgroundColor(dimColor)
        } else {
            val viewTreeObserver = menuView.viewTreeObserver
            if (null != viewTreeObserver) {
                // On a fresh start the slide-in must wait for layout, because measuredHeight is
                // needed to park the menu one height below its resting place.
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                    override fun onPreDraw(): Boolean {
                        menuView.translationY = menuView.measuredHeight.toFloat()
                        // Removed at once so the park-and-animate runs only on the first frame;
                        // returning true lets that frame draw.
                        menuView.viewTreeObserver?.removeOnPreDrawListener(this)
                        // fromDimmed is false, so the backdrop fades in from transparent while the
                        // menu rises.
                        toggleMainMenu(true, false)
                        return true
                    }
                })
            }
        }
        val tvAppearanceFontTypeValue: TextView = findViewById(R.id.tv_appearance_font_type_value)
        val fontTypeName = PreferenceManager.getInstance().getString(SP_KEY_FONT_TYPE_NAME)
        // An absent or empty stored name shows the default font label.
        if (null == fontTypeName || fontTypeName.isEmpty()) {
            tvAppearanceFontTypeValue.setText(R.string.font_type_default)
        } else {
            tvAppearanceFontTypeValue.text = fontTypeName
        }
        val tvAppearanceFontSizeValue: TextView = findViewById(R.id.tv_appearance_font_size_value)
        val currentFontSize = PreferenceManager.getInstance().getString(SP_KEY_FONT_SIZE)
        // Unknown or unset sizes fall back to the default label; for example, a stored "large"
        // gives appearance_font_size_large.
        val resId = when (currentFontSize) {
            VALUE_FONT_SIZE_LARGE -> R.string.appearance_font_size_large
            VALUE_FONT_SIZE_SMALL -> R.string.appearance_font_size_small
            else -> R.string.appearance_font_size_default
        }
        tvAppearanceFontSizeValue.setText(resId)
        val tvAppearanceLanguageValue: TextView = findViewById(R.id.tv_appearance_language_value)
        val isTraditionChinese = PreferenceManager.getInstance().getBoolean(SP_KEY_IS_TRADITIONAL, false)
        tvAppearanceLanguageValue.setText(if (isTraditionChinese) R.string.appearance_language_traditional else R.string.appearance_language_simplified)
        val tvAppearanceThemeValue: TextView = findViewById(R.id.tv_appearance_theme_value)
        val theme = PreferenceManager.getInstance().getString(SP_KEY_THEME)
        // Anything other than dark or system, including unset, shows light.
        val themeResId = when (theme) {
            VALUE_THEME_DARK -> R.string.appearance_theme_dark
            VALUE_THEME_SYSTEM -> R.string.appearance_theme_system
            else -> R.string.appearance_theme_light
        }
        tvAppearanceThemeValue.setText(themeResId)
        // A click on the root outside the panels closes whichever panel is up, the same as back.
        setOnClickAction(rootLayout) {
            dismissCurrentMenu()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_TOGGLE_SHOW_KEY, true)
    }

    /**
     * Passing 0, 0 drops the window exit animation; by the time the animators call finish, the
     * closing slide has already played.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Entry point for every menu row, dispatched by the view's tag; tags not listed here are
     * ignored.
     */
    fun onAppearanceMenuItemClick(view: View) {
        when (val tag = view.tag) {
            "font_type" -> {
                // -1 marks the font-type route: toggleMainMenu then takes the full close path,
                // finishes, and starts FontActivity in its end listener.
                pendingMenu = -1
                toggleMainMenu(false, false)
            }

            "font_size" -> {
                // The first open inflates the stub and waits for a pre-draw pass, so the submenu
                // can be parked one height below before sliding up.
                if (null == fontSizeMenu) {
                    val viewStub: ViewStub = findViewById(R.id.viewStub_font_size_menu)
                    viewStub.inflate()
                    fontSizeMenu = findViewById(R.id.ll_font_size_menu_container)
                    // If the inflated panel has no tree observer, the tap does nothing more.
                    val viewTreeObserver = fontSizeMenu!!.viewTreeObserver ?: return
                    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                        override fun onPreDraw(): Boolean {
                            fontSizeMenu!!.translationY = fontSizeMenu!!.measuredHeight.toFloat()
                            fontSizeMenu!!.viewTreeObserver?.removeOnPreDrawListener(this)
                            // toggleFontSizeMenu(true) must run first. It sets pendingMenu to 1,
                            // which makes the following toggleMainMenu(false, false) only slide
                            // the main menu away, keeping the backdrop dim and the activity open.
                            toggleFontSizeMenu(true)
                            toggleMainMenu(false, false)
                            return true
                        }
                    })
                } else {
                    toggleFontSizeMenu(true)
                    toggleMainMenu(false, false)
                }
            }

            "language" -> {
                val tvAppearanceLanguageValue: TextView =
                    findViewById(R.id.tv_appearance_language_value)
                // Flips the stored flag; the label shows the new state, which is the opposite of
                // the value read.
                val isTraditionChinese = PreferenceManager.getInstance().getBoolean(SP_KEY_IS_TRADITIONAL, false)
                PreferenceManager.getInstance().putBoolean(SP_KEY_IS_TRADITIONAL, !isTraditionChinese)
                tvAppearanceLanguageValue.setText(if (isTraditionChinese) R.string.appearance_language_simplified else R.string.appearance_language_traditional)
            }

            "theme" -> {
                // Same lazy inflate and call order as the font-size branch, with toggleThemeMenu
                // setting pendingMenu to 2.
                if (null == themeMenu) {
                    val viewStub: ViewStub = findViewById(R.id.viewStub_theme_menu)
                    viewStub.inflate()
                    themeMenu = findViewById(R.id.ll_theme_menu_container)
                    val viewTreeObserver = themeMenu!!.viewTreeObserver ?: return
                    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                        override fun onPreDraw(): Boolean {
                            themeMenu!!.translationY = themeMenu!!.measuredHeight.toFloat()
                            themeMenu!!.viewTreeObserver?.removeOnPreDrawListener(this)
                            toggleThemeMenu(true)
                            toggleMainMenu(false, false)
                            return true
                        }
                    })
                } else {
                    toggleThemeMenu(true)
                    toggleMainMenu(false, false)
                }
            }

            "value_font_size_small", "value_font_size_default", "value_font_size_large" -> {
                // Maps the tag to its stored value; any tag other than small or default means
                // large.
                val fontSize = if (tag == "value_font_size_small") VALUE_FONT_SIZE_SMALL else if (tag == "value_font_size_default") VALUE_FONT_SIZE_DEFAULT else VALUE_FONT_SIZE_LARGE
                // An unset font size counts as the default one
                val currentFontSize = if (tag == "value_font_size_default") PreferenceManager.getInstance().preferences.getString(SP_KEY_FONT_SIZE, VALUE_FONT_SIZE_DEFAULT) else PreferenceManager.getInstance().getString(SP_KEY_FONT_SIZE)
                // Only a real change updates the label, writes the preference and posts
                // ConfigEvent; reselecting the current size just closes the submenu. For example,
                // tapping small while "large" is stored writes "small".
                if (currentFontSize != fontSize) {
                    val tvAppearanceFontSizeValue: TextView =
                        findViewById(R.id.tv_appearance_font_size_value)
                    val valueFontSize =
                        if (tag == "value_font_size_small") R.string.appearance_font_size_small else if (tag == "value_font_size_default") R.string.appearance_font_size_default else R.string.appearance_font_size_large
                    tvAppearanceFontSizeValue.setText(valueFontSize)
                    if (tag == "value_font_size_small") {
                        PreferenceManager.getInstance()
                            .putString(SP_KEY_FONT_SIZE, VALUE_FONT_SIZE_SMALL)
                    } else if (tag == "value_font_size_default") {
                        PreferenceManager.getInstance()
                            .putString(SP_KEY_FONT_SIZE, VALUE_FONT_SIZE_DEFAULT)
                    } else {
                        PreferenceManager.getInstance()
                            .putString(SP_KEY_FONT_SIZE, VALUE_FONT_SIZE_LARGE)
                    }
                    // Posted on the default EventBus after the preference is written, so a
                    // subscriber reading SP_KEY_FONT_SIZE finds the new size.
                    EventBus.getDefault()
                        .post(ConfigEvent(14, null))
                }
                // With the font-size submenu up (pendingMenu 1), this slides the submenu out and
                // brings the main menu back.
                dismissCurrentMenu()
            }

            "value_theme_light" -> {
                // Light is open to everyone; the choice only takes effect when dismissCurrentMenu
                // leads to toggleThemeMenu(false).
                pendingTheme = "value_theme_light"
                dismissCurrentMenu()
            }

            "value_theme_dark", "value_theme_system" -> {
                // Dark and system require the is_member flag. Without it, pendingTheme is left
                // unchanged, the submenu stays open, and MemberActivity is started instead.
                if (PreferenceManager.getInstance().getBoolean("is_member", false)) {
                    pendingTheme = tag as String
                    dismissCurrentMenu()
                } else {
                    val intent = Intent(this, MemberActivity::class.java)
                    var context = this as Context
                    var activity: Activity? = null
                    // Walks the ContextWrapper chain to the first Activity for the transition
                    // override; starting from this activity, the walk stops at once.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            activity = context
                            break
                        }
                        context = context.baseContext
                    }
                    intent.putExtra("utm_medium", "dark_mode_unlock")
                    startActivity(intent)
                    if (null != activity) {
                        // Custom enter animation for the member screen, applied right after
                        // startActivity, where overridePendingTransition takes effect.
                        activity.overridePendingTransition(
                            R.anim.anim_activity_present,
                            R.anim.anim_activity_silent
                        )
                    }
                }
            }

            "close" -> dismissCurrentMenu()
        }
    }

    /**
     * Shows or hides the main panel. When showing, fromDimmed picks the backdrop's starting color:
     * true when returning from a submenu, where the backdrop is already dim. Hiding has two paths:
     * when a submenu takes over (pendingMenu above 0), only the panel slides down; otherwise the
     * backdrop fades too and the activity finishes.
     */
    @SuppressLint("AnimatorKeep")
    fun toggleMainMenu(toShow: Boolean, fromDimmed: Boolean) {
        // Calls made while a main-menu animation is running are dropped, not queued.
        if (isMainMenuAnimating) {
            return
        }
        isMainMenuAnimating = true
        var animateSet: AnimatorSet
        var listener: Animator.AnimatorListener
        if (toShow) {
            // Showing the main menu makes it the current panel.
            pendingMenu = 0
            animateSet = AnimatorSet()
            val rootLayoutBackgroundAnimator =
                ObjectAnimator.ofObject(rootLayout, "backgroundColor", argbEvaluator, if (fromDimmed) dimColor else transparentColor, dimColor)
            // Animates from the panel's current offset (its full height when parked) to 0.
            val menuViewAnimator = ObjectAnimator.ofFloat(menuView, "translationY", menuView.translationY, 0f)
            animateSet.playTogether(rootLayoutBackgroundAnimator, menuViewAnimator)
            animateSet.duration = 250
            listener = object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    isMainMenuAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        } else {
            // pendingMenu above 0 means a submenu was just asked to show, so the panel moves aside
            // by its own height and the activity stays open.
            if (pendingMenu > 0) {
                val menuViewAnimator = ObjectAnimator.ofFloat(menuView, "translationY", menuView.translationY, menuView.height.toFloat())
                menuViewAnimator.duration = 250
                menuViewAnimator.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        isMainMenuAnimating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                menuViewAnimator.start()
                return
            }
            animateSet = AnimatorSet()
            val rootLayoutBackgroundAnimator =
                ObjectAnimator.ofObject(rootLayout, "backgroundColor", argbEvaluator, dimColor, transparentColor)
            // Slides the panel down by its full height while the backdrop clears.
            val menuViewAnimator = ObjectAnimator.ofFloat(menuView, "translationY", menuView.translationY, menuView.height.toFloat())
            animateSet.playTogether(rootLayoutBackgroundAnimator, menuViewAnimator)
            animateSet.duration = 250
            listener = object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    isMainMenuAnimating = false
                    // The flag is reset before finish. With pendingMenu -1, FontActivity is
                    // started after finish is called on this activity.
                    finish()
                    if (pendingMenu == -1) {
                        FontActivity.start(this@AppearanceActivity, false, null)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        }
        animateSet.addListener(listener)
        animateSet.start()
    }

    /**
     * Slides the font-size submenu in or out; fontSizeMenu must already be inflated. Showing sets
     * pendingMenu to 1 before the slide. Hiding moves the submenu down by its height and, at the
     * end, brings the main menu back with fromDimmed true, which resets pendingMenu to 0.
     */
    @SuppressLint("AnimatorKeep")
    fun toggleFontSizeMenu(toShow: Boolean) {
        // Shares isSubMenuAnimating with the theme submenu, so a slide of either submenu blocks
        // toggles of both.
        if (isSubMenuAnimating) {
            return
        }
        isSubMenuAnimating = true
        val fontSizeMenuAnimator: ObjectAnimator
        val listener: Animator.AnimatorListener
        if (toShow) {
            pendingMenu = 1
            fontSizeMenuAnimator =
                ObjectAnimator.ofFloat(fontSizeMenu!!, "translationY", fontSizeMenu!!.translationY, 0f)
            fontSizeMenuAnimator.duration = 250
            listener = object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    isSubMenuAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        } else {
            fontSizeMenuAnimator = ObjectAnimator.ofFloat(fontSizeMenu!!, "translationY", fontSizeMenu!!.translationY, fontSizeMenu!!.height.toFloat())
            fontSizeMenuAnimator.duration = 250
            listener = object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    isSubMenuAnimating = false
                    // The main menu returns only once the submenu is fully down.
                    toggleMainMenu(true, true)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        }
        fontSizeMenuAnimator.addListener(listener)
        fontSizeMenuAnimator.start()
    }

    /**
     * Showing mirrors the font-size submenu, with pendingMenu 2. Hiding also applies pendingTheme.
     * If the pick would change the colors now on screen, the backdrop fades, the preference is
     * saved and ThemeMaskActivity takes over. Otherwise the night mode is set in place after the
     * slide and the main menu returns.
     */
    @SuppressLint("AnimatorKeep")
    fun toggleThemeMenu(toShow: Boolean) {
        if (isSubMenuAnimating) {
            return
        }
        isSubMenuAnimating = true
        var themeMenuAnimator: ObjectAnimator
        var listener: Animator.AnimatorListener
        if (toShow) {
            pendingMenu = 2
            themeMenuAnimator = ObjectAnimator.ofFloat(themeMenu!!, "translationY", themeMenu!!.translationY, 0f)
            themeMenuAnimator.duration = 250
            listener = object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    isSubMenuAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        } else {
            // Whether the chosen theme changes the colors currently shown, so the screen has to be rebuilt
            var changeThemeRunnable: Boolean
            // Compares the pick with AppCompat's current default night mode and, for
            // follow-system, with the UiModeManager night state. For example, with FOLLOW_SYSTEM
            // and the device at night, light gives true (dark becomes light) and dark gives false
            // (already dark).
            when (pendingTheme) {
                "value_theme_light" -> {
                    // If the mode is already MODE_NIGHT_NO, there is nothing to change.
                    if (ThemeSettings.defaultNightMode != AppCompatDelegate.MODE_NIGHT_NO) {
                        val uiModeManager = getSystemService(android.content.Context.UI_MODE_SERVICE) as UiModeManager
                        val isNight = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
                        changeThemeRunnable =
                            ThemeSettings.defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES || (ThemeSettings.defaultNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && isNight)
                    } else {
                        changeThemeRunnable = false
                    }
                }

                "value_theme_dark" -> {
                    if (ThemeSettings.defaultNightMode != AppCompatDelegate.MODE_NIGHT_YES) {
                        val uiModeManager = getSystemService(android.content.Context.UI_MODE_SERVICE) as UiModeManager
                        val isNight = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
                        changeThemeRunnable =
                            ThemeSettings.defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO || (ThemeSettings.defaultNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && !isNight)
                    } else {
                        changeThemeRunnable = false
                    }
                }

                "value_theme_system" -> {
                    // Switching to system changes the look only when the forced mode disagrees
                    // with the device: forced YES on a device in day mode, or forced NO on a
                    // device at night.
                    if (ThemeSettings.defaultNightMode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                        val uiModeManager = getSystemService(android.content.Context.UI_MODE_SERVICE) as UiModeManager
                        val isNight = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
                        changeThemeRunnable =
                            ThemeSettings.defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES && !isNight || ThemeSettings.defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO && isNight
                    } else {
                        changeThemeRunnable = false
                    }
                }

                else -> changeThemeRunnable = false
            }
            // Visible change: the backdrop fades together with the panel slide, since the activity
            // finishes afterwards instead of returning to the main menu.
            if (changeThemeRunnable) {
                val animateSet = AnimatorSet()
                val rootLayoutBackgroundAnimator =
                    ObjectAnimator.ofObject(rootLayout, "backgroundColor", argbEvaluator, dimColor, transparentColor)
                themeMenuAnimator = ObjectAnimator.ofFloat(
                    themeMenu!!,
                    "translationY",
                    themeMenu!!.translationY,
                    themeMenu!!.height.toFloat()
                )
                animateSet.playTogether(rootLayoutBackgroundAnimator, themeMenuAnimator)
                animateSet.duration = 250
                animateSet.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        isSubMenuAnimating = false
                        // changeThemeRunnable is true only for the three known tags, so each maps
                        // to its stored value and the else branch returns before anything is
                        // written.
                        val theme = when (pendingTheme) {
                            "value_theme_light" -> VALUE_THEME_LIGHT
                            "value_theme_dark" -> VALUE_THEME_DARK
                            "value_theme_system" -> VALUE_THEME_SYSTEM
                            else -> return
                        }
                        // This branch writes only the preference and hands the value to
                        // ThemeMaskActivity; it does not call setDefaultNightMode itself.
                        PreferenceManager.getInstance()
                            .putString(SP_KEY_THEME, theme)
                        ThemeMaskActivity.start(this@AppearanceActivity, theme)
                        // Finishes after starting ThemeMaskActivity, with no exit animation
                        // because of the finish override.
                        finish()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                animateSet.start()
                // Returns so the plain slide below is not also started.
                return
            }
            // No visible change: only the panel slides, and the backdrop stays dim.
            themeMenuAnimator = ObjectAnimator.ofFloat(themeMenu!!, "translationY", themeMenu!!.translationY, themeMenu!!.height.toFloat())
            themeMenuAnimator.duration = 250
            listener = object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    isSubMenuAnimating = false
                    // Each pick is applied only when it differs from the current mode, then stored
                    // and shown in the theme label; an empty pendingTheme matches no branch.
                    when (pendingTheme) {
                        "value_theme_light" -> {
                            if (ThemeSettings.defaultNightMode != AppCompatDelegate.MODE_NIGHT_NO) {
                                ThemeSettings.setDefaultNightMode(
                                    AppCompatDelegate.MODE_NIGHT_NO
                                )
                                PreferenceManager.getInstance()
                                    .putString(SP_KEY_THEME, VALUE_THEME_LIGHT)
                                val tvAppearanceThemeValue: TextView =
                                    findViewById(R.id.tv_appearance_theme_value)
                                tvAppearanceThemeValue.setText(R.string.appearance_theme_light)
                            }
                        }

                        "value_theme_dark" -> {
                            if (ThemeSettings.defaultNightMode != AppCompatDelegate.MODE_NIGHT_YES) {
                                ThemeSettings.setDefaultNightMode(
                                    AppCompatDelegate.MODE_NIGHT_YES
                                )
                                PreferenceManager.getInstance()
                                    .putString(SP_KEY_THEME, VALUE_THEME_DARK)
                                val tvAppearanceThemeValue: TextView =
                                    findViewById(R.id.tv_appearance_theme_value)
                                tvAppearanceThemeValue.setText(R.string.appearance_theme_dark)
                            }
                        }

                        "value_theme_system" -> {
                            if (ThemeSettings.defaultNightMode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                                ThemeSettings.setDefaultNightMode(
                                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                                )
                                PreferenceManager.getInstance()
                                    .putString(SP_KEY_THEME, VALUE_THEME_SYSTEM)
                                val tvAppearanceThemeValue: TextView =
                                    findViewById(R.id.tv_appearance_theme_value)
                                tvAppearanceThemeValue.setText(R.string.appearance_theme_system)
                            }
                        }
                    }
                    // The main menu returns here in every case, with the backdrop held dim.
                    toggleMainMenu(true, true)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        }
        themeMenuAnimator.addListener(listener)
        themeMenuAnimator.start()
    }

    /**
     * Back closes the current panel with its animation instead of the default finish, and the key
     * is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissCurrentMenu()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Closes the panel named by pendingMenu. A submenu slides out and the main menu returns. From
     * the main menu (0, or -1), the whole sheet closes and the activity finishes.
     */
    fun dismissCurrentMenu() {
        when (pendingMenu) {
            1 -> toggleFontSizeMenu(false)
            2 -> toggleThemeMenu(false)
            else -> toggleMainMenu(false, false)
        }
    }

    /**
     * Called through CommonGestureView.GestureListener and handled the same way as back.
     */
    override fun onDismiss() {
        dismissCurrentMenu()
    }

    /**
     * Always true, so any distance counts as past the threshold.
     */
    override fun isPastThreshold(distance: Float): Boolean {
        return true
    }

    /**
     * Always reports the content as at its top.
     */
    override fun isAtTop(): Boolean {
        return true
    }

    /**
     * Re-shows whichever panel pendingMenu names; the main menu uses fromDimmed true because the
     * backdrop is already dim.
     */
    override fun onSnapBack() {
        when (pendingMenu) {
            1 -> toggleFontSizeMenu(true)
            2 -> toggleThemeMenu(true)
            else -> toggleMainMenu(true, true)
        }
    }

    override fun isAnnotationTheme(): Boolean {
        return true
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Finishes directly, skipping the panel animations; the finish override still drops the window
     * exit animation.
     */
    override fun onDialogCancelled() {
        finish()
    }
}

// AppCompatDelegate's process-wide night mode, read as a property by the theme menu above.
private object ThemeSettings {
    /**
     * A getter with no backing field, so every read returns AppCompatDelegate's current value,
     * including a mode set moments earlier.
     */
    val defaultNightMode: Int get() = AppCompatDelegate.getDefaultNightMode()

    /**
     * Process-wide setter; the plain-slide path of toggleThemeMenu calls it only when the new mode
     * differs from the current one.
     */
    fun setDefaultNightMode(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
