/*
 * Carries one nullable Boolean, fromCache, which stays null until it is set.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

@Keep
public final class ConfigureBean {

    private Boolean fromCache;

    public Boolean getFromCache() {
        return fromCache;
    }

    public void setFromCache(Boolean fromCache) {
        this.fromCache = fromCache;
    }
}
