/*
 * Describes one downloadable font as read from JSON: id, name, file name, download URL and preview
 * cover, plus two local fields, a download state and a selection flag. handleData fills the
 * download state by asking FontManager's shared instance two things: whether the font file already
 * sits in its font directory and, failing that, whether a download task for that file name exists.
 * The bean crosses Android component boundaries as a Parcelable. writeToParcel and FontBeanCreator
 * must write and read the same seven values in the same order.
 */
package tech.quamerel.ipoetry.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.common.FontManager;

import java.io.File;

import com.google.gson.annotations.SerializedName;

@Keep
public final class FontBean implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * File name inside FontManager's font directory; handleData uses it both to look for the file
     * and to look up a download task.
     */
    @SerializedName("font_filename")
    private String fileName;

    @SerializedName("url")
    private String url;

    @SerializedName("preview_url")
    private String cover;

    /**
     * Holds one of the FONT_ constants below; as an int field it starts at 0, the value of
     * FONT_NOT_DOWNLOAD.
     */
    private int downloadState;

    private boolean selected;

    public static final int FONT_NOT_DOWNLOAD = 0;

    public static final int FONT_DOWNLOADED = 1;

    public static final int FONT_DOWNLOADING = 2;

    public static final String FONT_SYSTEM_ID = "-100L";

    /**
     * The file on disk is checked first, so an existing file wins over a running task. When
     * neither is found the state is left as it was rather than reset, so a bean already marked
     * downloaded or downloading keeps that mark. A null file name is passed on as an empty string.
     * Returns this so the call can be chained after parsing.
     */
    public final FontBean handleData() {
        if (new File(FontManager.Companion.getInstance().fontDir, fileName == null ? "" : fileName).exists()) {
            downloadState = FONT_DOWNLOADED;
        } else { // 判断字体是否正在下载
            Object downloadTask = FontManager.Companion.getInstance().findDownloadTask(fileName == null ? "" : fileName);
            if (downloadTask != null) {
                downloadState = FONT_DOWNLOADING;
            }
        }
        return this;
    }

    public final String getCover() {
        return cover;
    }

    public final int getDownloadState() {
        return downloadState;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final boolean getSelected() {
        return selected;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCover(String str) {
        cover = str;
    }

    public final void setDownloadState(int state) {
        downloadState = state;
    }

    public final void setFileName(String str) {
        fileName = str;
    }

    public final void setId(String str) {
        id = str;
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }

    public final void setUrl(String str) {
        url = str;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, fileName, url, cover, downloadState, then
     * selected as an int where only 1 means true. With a null parcel it yields null strings, state
     * 0 and selected false.
     */
    public static final class FontBeanCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            FontBean fontBean = new FontBean();
            fontBean.setId(parcel == null ? null : parcel.readString());
            fontBean.setName(parcel == null ? null : parcel.readString());
            fontBean.setFileName(parcel == null ? null : parcel.readString());
            fontBean.setUrl(parcel == null ? null : parcel.readString());
            fontBean.setCover(parcel == null ? null : parcel.readString());
            fontBean.setDownloadState(parcel == null ? 0 : parcel.readInt());
            fontBean.setSelected(parcel != null && parcel.readInt() == 1);
            return fontBean;
        }

        public final Object[] newArray(int size) {
            return new FontBean[size];
        }
    }

    public static final FontBeanCreator CREATOR = new FontBeanCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(id);
        }
        if (parcel != null) {
            parcel.writeString(name);
        }
        if (parcel != null) {
            parcel.writeString(fileName);
        }
        if (parcel != null) {
            parcel.writeString(url);
        }
        if (parcel != null) {
            parcel.writeString(cover);
        }
        if (parcel != null) {
            parcel.writeInt(downloadState);
        }
        // selected is written as 1 or 0 to match the creator, which treats only 1 as true.
        if (parcel != null) {
            parcel.writeInt(selected ? 1 : 0);
        }
    }
}
