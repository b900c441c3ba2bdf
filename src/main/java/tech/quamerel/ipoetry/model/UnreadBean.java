package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import k5.b_2;

/**
 * All three counts are boxed and stay null until set, so a missing count differs from zero.
 */
@Keep
public final class UnreadBean {
    @b_2("count")
    private Integer count;
    @b_2("favorite_count")
    private Integer favoriteCount;
    @b_2("system_count")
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
