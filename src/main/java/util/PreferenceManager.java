package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The app's one SharedPreferences store (login state, theme, fonts, caches). It is the default
 * store of utilcode's SPUtils, so code that calls SPUtils.getInstance() reads the same values.
 * getString answers "" for a missing key.
 */
public final class PreferenceManager {

    private static volatile PreferenceManager instance;

    public final SharedPreferences preferences;
    private final SPUtils spUtils;

    private PreferenceManager() {
        this.spUtils = SPUtils.getInstance();
        // "spUtils" is the file SPUtils.getInstance() opens.
        this.preferences = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance() {
        if (instance == null) {
            synchronized (PreferenceManager.class) {
                if (instance == null) {
                    instance = new PreferenceManager();
                }
            }
        }
        return instance;
    }

    public final String getString(String key) {
        return spUtils.getString(key);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return spUtils.getBoolean(key, defaultValue);
    }

    public final void putString(String key, String value) {
        spUtils.put(key, value);
    }

    public final void put(String key, String value) {
        spUtils.put(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        spUtils.put(key, value);
    }

    public final void remove(String key) {
        spUtils.remove(key);
    }
}
