/*
 * Carries three nullable unread counters that Gson fills from the keys count, favorite_count and
 * system_count. A key missing from the JSON leaves its field null, so unboxing that counter throws
 * NullPointerException.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UnreadBean {
    @SerializedName("count")
    private Integer count;
    /**
     * This key is spelled favorite_count, while UserBean reads favourites_count.
     */
    @SerializedName("favorite_count")
    private Integer favoriteCount;
    @SerializedName("system_count")
    private Integer systemCount;

    public final Integer getCount() {
        return count;
    }

    public final Integer getFavoriteCount() {
        return favoriteCount;
    }

    public final Integer getSystemCount() {
        return systemCount;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public final void setSystemCount(Integer systemCount) {
        this.systemCount = systemCount;
    }
}
