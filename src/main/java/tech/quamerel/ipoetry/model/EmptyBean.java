/*
 * Works out which placeholder to show for an empty screen. checkEmpty chooses one of four types
 * and fills the tip text, button text and icon to match. The checks run in a fixed order: no
 * network first, then missing login when it is required, then the failure flag, and otherwise no
 * content.
 */
package tech.quamerel.ipoetry.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.NetworkUtils;
import util.PreferenceManager;
import util.ResourceUtils;

import tech.quamerel.ipoetry.R;

@Keep
public final class EmptyBean {

    private int type;

    /** 0.加载失败 1.未登录 2.网络错误 3.无数据 **/
    public static final int EMPTY_FAILED = 0;
    public static final int EMPTY_NOT_LOGIN = 1;
    public static final int EMPTY_BAD_NETWORK = 2;
    public static final int EMPTY_NO_CONTENT = 3;

    private boolean needLogin;

    /**
     * Loaded in the constructor and used as the tip for EMPTY_NO_CONTENT; it can be replaced with
     * the setter before checkEmpty runs.
     */
    private String noDataTipString;

    private String tipString;

    private String buttonString;

    private Integer icon;

    /**
     * The offline case wins even when fail is false. The login case applies only when needLogin is
     * set and either the uid or the token preference is empty. Each branch assigns all four
     * outputs, so results from an earlier call are always overwritten.
     */
    public void checkEmpty(boolean fail) {
        if (!NetworkUtils.isConnected()) {
            this.type = EMPTY_BAD_NETWORK;
            this.tipString = ResourceUtils.getString(R.string.empty_tips_bad_network);
            this.buttonString = ResourceUtils.getString(R.string.empty_button_refresh);
            this.icon = R.drawable.ic_placeholder_bad_network;
        } else {
            if (needLogin &&
                    (TextUtils.isEmpty(PreferenceManager.getInstance().getString("uid")) ||
                    TextUtils.isEmpty(PreferenceManager.getInstance().getString("token")))) {
                this.type = EMPTY_NOT_LOGIN;
                this.tipString = ResourceUtils.getString(R.string.empty_tips_need_login);
                this.buttonString = ResourceUtils.getString(R.string.empty_button_login);
                this.icon = R.drawable.ic_placeholder_default;
            } else {
                if (fail) {
                    this.type = EMPTY_FAILED;
                    this.tipString = ResourceUtils.getString(R.string.empty_tips_request_failed);
                    this.buttonString = ResourceUtils.getString(R.string.empty_button_refresh);
                    this.icon = R.drawable.ic_placeholder_default;
                } else {
                    this.type = EMPTY_NO_CONTENT;
                    this.tipString = noDataTipString;
                    // With no button text, the no-content state offers no action, unlike the other
                    // three states.
                    this.buttonString = null;
                    this.icon = R.drawable.ic_placeholder_default;
                }
            }
        }
    }

    /**
     * The default is needLogin false, so checkEmpty never reports EMPTY_NOT_LOGIN for this
     * instance unless setNeedLogin is called.
     */
    public EmptyBean() {
        this(false);
    }

    public EmptyBean(boolean needLogin) {
        this.needLogin = needLogin;
        this.noDataTipString = ResourceUtils.getString(R.string.empty_tips_no_data);
    }

    public String getButtonString() {
        return buttonString;
    }

    public Integer getIcon() {
        return icon;
    }

    public String getNoDataTipString() {
        return noDataTipString;
    }

    public String getTipString() {
        return tipString;
    }

    public int getType() {
        return type;
    }

    public void setButtonString(String buttonString) {
        this.buttonString = buttonString;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setNoDataTipString(String noDataTipString) {
        this.noDataTipString = noDataTipString;
    }

    public void setTipString(String tipString) {
        this.tipString = tipString;
    }

    public void setType(int type) {
        this.type = type;
    }
}
