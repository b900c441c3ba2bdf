/*
 * Pairs a key, which defaults to an empty string, with a data string that starts as null; it has
 * no logic.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

@Keep
public final class CacheBean {

    private String key = "";
    private String data;

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
