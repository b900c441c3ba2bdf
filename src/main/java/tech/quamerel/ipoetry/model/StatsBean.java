/*
 * Holds a single nullable favourites count, which stays null until it is set or filled from the
 * key favourites_count named in its annotation.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import k5.b_2;

@Keep
public final class StatsBean {
    @b_2("favourites_count")
    private Integer favouritesCount;

    public final Integer getFavouritesCount() {
        return favouritesCount;
    }

    public final void setFavouritesCount(Integer favouritesCount) {
        this.favouritesCount = favouritesCount;
    }
}
