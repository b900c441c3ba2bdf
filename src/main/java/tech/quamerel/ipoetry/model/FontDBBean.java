/*
 * Holds a font's id, file name, display name, category, cover, URL and update time as a flat
 * record. Unlike FontBean it has no serialized-name annotations, no parcel support and no download
 * state.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

/**
 * Local record of a font. Every string field starts non-null, so a fresh record never returns null
 * from its getters. Each string setter runs Intrinsics.checkNotNullParameter on its argument before storing it.
 */
@Keep
public final class FontDBBean {
    private String fontId = "";

    private String fileName = "";

    private String fontName = "";

    private String category = "";

    private String cover = "";

    private String url = "";

    /**
     * Stays 0 until setUpdateTime is called; this class fixes no unit for it.
     */
    private long updateTime;

    public final String getCategory() {
        return category;
    }

    public final String getCover() {
        return cover;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getFontId() {
        return fontId;
    }

    public final String getFontName() {
        return fontName;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCategory(String str) {
        // A null argument throws here, so the old value stays in place and the getters keep
        // returning non-null strings.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        category = str;
    }

    public final void setCover(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        cover = str;
    }

    public final void setFileName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        fileName = str;
    }

    public final void setFontId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        fontId = str;
    }

    public final void setFontName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        fontName = str;
    }

    /**
     * The only setter without a null check, since a primitive long cannot be null.
     */
    public final void setUpdateTime(long time) {
        updateTime = time;
    }

    public final void setUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        url = str;
    }
}
