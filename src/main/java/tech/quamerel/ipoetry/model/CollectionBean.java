/*
 * Collection record that Gson reads from JSON and that also travels through Parcel. writeToParcel
 * and CREATOR must keep the same field order. handleData derives nothing and only returns this, so
 * callers can chain it the same way as the other beans.
 */
package tech.quamerel.ipoetry.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class CollectionBean implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("emoji")
    private String emoji;

    @SerializedName("description")
    private String description;

    @SerializedName("poems_count")
    private Integer poemsCount;

    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * Reads in the order id, name, emoji, description, poemsCount, coverUrl, matching
     * writeToParcel; adding a field means inserting it at the same position on both sides.
     */
    public static final Creator<CollectionBean> CREATOR = new Creator<CollectionBean>() {
        @Override
        public CollectionBean createFromParcel(Parcel parcel) {
            CollectionBean collection = new CollectionBean();
            collection.setId(parcel == null ? null : parcel.readString());
            collection.setName(parcel == null ? null : parcel.readString());
            collection.setEmoji(parcel == null ? null : parcel.readString());
            collection.setDescription(parcel == null ? null : parcel.readString());
            // A null poemsCount is written as 0, so after a round trip it reads 0 rather than
            // null.
            collection.setPoemsCount(parcel == null ? null : parcel.readInt());
            collection.setCoverUrl(parcel == null ? null : parcel.readString());
            return collection;
        }

        @Override
        public CollectionBean[] newArray(int i) {
            return new CollectionBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPoemsCount() {
        return poemsCount;
    }

    /**
     * No fields are derived here; the same instance is returned unchanged.
     */
    public CollectionBean handleData() {
        return this;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoemsCount(Integer poemsCount) {
        this.poemsCount = poemsCount;
    }

    /**
     * When parcel is null, nothing is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(id);
        }
        if (parcel != null) {
            parcel.writeString(name);
        }
        if (parcel != null) {
            parcel.writeString(emoji);
        }
        if (parcel != null) {
            parcel.writeString(description);
        }
        if (parcel != null) {
            parcel.writeInt(poemsCount == null ? 0 : poemsCount);
        }
        if (parcel != null) {
            parcel.writeString(coverUrl);
        }
    }
}
