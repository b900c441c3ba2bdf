/*
 * Author record that Gson reads from JSON and that also travels through Parcel. handleData derives
 * two display fields: firstLetter, the first character of the name, used when no http avatar URL
 * exists, and from, a label that combines dynasty or country with the name. Equality and hashing
 * use id alone. The CREATOR read order must stay in step with writeToParcel, and firstLetter is
 * not parcelled.
 */
package tech.quamerel.ipoetry.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Objects;

import util.ResourceUtils;

import com.google.gson.annotations.SerializedName;

import tech.quamerel.ipoetry.R;

@Keep
public final class AuthorBean implements Parcelable {

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("country")
    private String country;

    @SerializedName("description")
    private String description;

    @SerializedName("dynasty")
    private String dynasty;

    /**
     * Filled by handleData only when avatarUrl is empty or not http; otherwise it stays null.
     */
    private String firstLetter;

    /**
     * Set by handleData and also parcelled, so it survives unparcelling even though firstLetter
     * does not.
     */
    private String from;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("poems_count")
    private Integer poemsCount;

    /** 生成名字首字（无网络头像时使用）与出处文本 **/
    public AuthorBean handleData() {
        // A prefix check on "http" accepts https as well; any other value, such as a relative
        // path, falls back to the first letter.
        if (TextUtils.isEmpty(avatarUrl) || !avatarUrl.startsWith("http")) {
            this.firstLetter = getFirstCharacter(name != null ? name : "");
        }
        String newDynasty = null;
        // When country equals the localized china string, the dynasty is shown if it is non-empty;
        // for any other country, including null, the country itself is used instead.
        if (Objects.equals(country, ResourceUtils.getString(R.string.country_china))) {
            if (!TextUtils.isEmpty(dynasty)) {
                newDynasty = dynasty;
            }
        } else {
            newDynasty = country;
        }
        // For example, name " A " and dynasty "B" give "[B] A", a name alone gives "A", a dynasty
        // alone gives "[B]", and neither gives null.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(newDynasty)) {
            this.from = null;
        } else {
            if (TextUtils.isEmpty(newDynasty)) {
                this.from = name.trim();
            } else if (TextUtils.isEmpty(name)) {
                this.from = "[" + newDynasty.trim() + "]";
            } else {
                this.from = "[" + newDynasty.trim() + "] " + name.trim();
            }
        }
        return this;
    }

    /**
     * Returns the whole first code point, so a character outside the BMP stays one two-char string
     * instead of being split into half a surrogate pair.
     */
    private String getFirstCharacter(String name) {
        if (name.isEmpty()) {
            return "";
        }
        int unicode = name.codePointAt(0);
        if (Character.isSupplementaryCodePoint(unicode)) {
            char[] chars = Character.toChars(unicode);
            return new String(chars);
        } else {
            return String.valueOf(name.charAt(0));
        }
    }

    /**
     * Compares by id only, so two authors with null ids count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AuthorBean)) return false;
        AuthorBean that = (AuthorBean) obj;
        return Objects.equals(this.id, that.id);
    }

    @Override
    public int hashCode() {
        // Uses only id, which keeps the hash consistent with equals.
        return (null != id ? id.hashCode() : 0) * 31;
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, name, dynasty, description,
     * avatarUrl, country, poemsCount, from. Changing either side alone misaligns every field after
     * the change.
     */
    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel parcel) {
            AuthorBean author = new AuthorBean();
            author.setId(parcel == null ? null : parcel.readString());
            author.setName(parcel == null ? null : parcel.readString());
            author.setDynasty(parcel == null ? null : parcel.readString());
            author.setDescription(parcel == null ? null : parcel.readString());
            author.setAvatarUrl(parcel == null ? null : parcel.readString());
            author.setCountry(parcel == null ? null : parcel.readString());
            // A null poemsCount was written as 0, so it comes back as 0 rather than null.
            author.setPoemsCount(parcel == null ? null : parcel.readInt());
            author.setFrom(parcel == null ? null : parcel.readString());
            return author;
        }

        @Override
        public AuthorBean[] newArray(int i) {
            return new AuthorBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getFrom() {
        return from;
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

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setFrom(String from) {
        this.from = from;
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
     * Writes nothing when parcel is null; firstLetter is skipped, so it has to be rebuilt by
     * handleData after unparcelling.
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
            parcel.writeString(dynasty);
        }
        if (parcel != null) {
            parcel.writeString(description);
        }
        if (parcel != null) {
            parcel.writeString(avatarUrl);
        }
        if (parcel != null) {
            parcel.writeString(country);
        }
        if (parcel != null) {
            parcel.writeInt(poemsCount == null ? 0 : poemsCount);
        }
        if (parcel != null) {
            parcel.writeString(from);
        }
    }
}
