/*
 * Collects what one share needs: title, description, url, a cover string, an in-memory Bitmap and
 * a local image path. Each is set and read through plain accessors with no checks.
 */
package tech.quamerel.ipoetry.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

/**
 * 分享
 */
@Keep
public final class ShareBean {
    private String title;
    private String desc;
    private String url;
    private String cover;
    /**
     * Unlike the string fields, this holds a decoded Bitmap in memory, so as long as a ShareBean
     * stays reachable its bitmap's pixel memory stays reachable too.
     */
    private Bitmap image;
    private String localImagePath;

    public final String getCover() {
        return cover;
    }

    public final String getDesc() {
        return desc;
    }

    public final Bitmap getImage() {
        return image;
    }

    public final String getLocalImagePath() {
        return localImagePath;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setImage(Bitmap image) {
        this.image = image;
    }

    public final void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
