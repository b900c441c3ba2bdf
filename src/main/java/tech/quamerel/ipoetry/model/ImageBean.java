package tech.quamerel.ipoetry.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.common.ImageUrlUtils;

import com.google.gson.annotations.SerializedName;

@Keep
public final class ImageBean implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("blurhash")
    private String blurhash;

    @SerializedName("copyright")
    private String copyright;

    /**
     * Has no SerializedName and is filled by handleData. It is carried through the parcel, so a
     * restored copy keeps it without handleData running again.
     */
    private String homeCoverUrl;

    public final String getBlurhash() {
        return blurhash;
    }

    public final String getCopyright() {
        return copyright;
    }

    public final String getHomeCoverUrl() {
        return homeCoverUrl;
    }

    public final String getId() {
        return id;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Overwrites any earlier homeCoverUrl each time it runs, deriving it only from url; returns
     * this for chaining.
     */
    public final ImageBean handleData() {
        homeCoverUrl = ImageUrlUtils.UrlHelper.appendImageStyle(url, 1);
        return this;
    }

    public final void setBlurhash(String str) {
        blurhash = str;
    }

    public final void setCopyright(String str) {
        copyright = str;
    }

    public final void setHomeCoverUrl(String str) {
        homeCoverUrl = str;
    }

    public final void setId(String str) {
        id = str;
    }

    public final void setUrl(String str) {
        url = str;
    }

    public int describeContents() {
        return 0;
    }

    public static final class ImageBeanCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            ImageBean imageBean = new ImageBean();
            imageBean.setId(parcel == null ? null : parcel.readString());
            imageBean.setUrl(parcel == null ? null : parcel.readString());
            imageBean.setCopyright(parcel == null ? null : parcel.readString());
            imageBean.setBlurhash(parcel == null ? null : parcel.readString());
            imageBean.setHomeCoverUrl(parcel == null ? null : parcel.readString());
            return imageBean;
        }

        public final Object[] newArray(int size) {
            return new ImageBean[size];
        }
    }

    public static final ImageBeanCreator CREATOR = new ImageBeanCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(id);
        }
        if (parcel != null) {
            parcel.writeString(url);
        }
        if (parcel != null) {
            parcel.writeString(copyright);
        }
        if (parcel != null) {
            parcel.writeString(blurhash);
        }
        if (parcel != null) {
            parcel.writeString(homeCoverUrl);
        }
    }
}
