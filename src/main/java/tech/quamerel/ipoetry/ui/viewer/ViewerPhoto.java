/*
 * Holds one viewer photo entry: a full-size url, a thumbnail url, a numeric id and a showed flag,
 * all changeable through setters. Through e_2 it reports that same id, item type 1 for every
 * instance, and itself as the extra value.
 */
package tech.quamerel.ipoetry.ui.viewer;

import androidx.annotation.Keep;

import o2.e_2;

@Keep
public final class ViewerPhoto implements e_2 {

    private String url;
    private String thumbnail;
    private long id;
    /**
     * Starts false, because the constructor never sets it.
     */
    private boolean showed;

    public ViewerPhoto(String url, String thumbnail, long id) {
        this.url = url;
        this.thumbnail = thumbnail;
        this.id = id;
    }

    @Override
    public Object extra() {
        // A caller of extra() gets this same photo object back.
        return this;
    }

    public final long getId() {
        return id;
    }

    public final boolean getShowed() {
        return showed;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public long id() {
        return id;
    }

    @Override
    public int itemType() {
        return 1;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setShowed(boolean showed) {
        this.showed = showed;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
