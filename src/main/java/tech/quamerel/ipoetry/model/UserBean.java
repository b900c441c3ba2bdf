/*
 * Models a user's profile, membership flags and access token, filled by Gson from snake_case keys
 * and passed between Android components as a Parcelable. writeToParcel writes twelve values in a
 * fixed order, and ParcelCreator.createFromParcel reads them back in that same order, so the two
 * must always change together. Nullable wrappers are flattened on the way out: a null count or
 * expiry becomes 0 and a null flag becomes false, so after a round trip none of them is null.
 */
package tech.quamerel.ipoetry.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UserBean implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("favourites_count")
    private Integer favouritesCount;

    @SerializedName("is_admin")
    private Boolean isAdmin;

    @SerializedName("access_token")
    private String accessToken;

    /** 是否是会员 */
    @SerializedName("is_member")
    private Boolean isMember;
    /** 是否是终身会员 */
    @SerializedName("is_lifetime_member")
    private Boolean isLifetimeMember;
    /** 是否已支付 */
    @SerializedName("has_paid")
    private Boolean hasPaid;
    /** 是否有邮箱 */
    @SerializedName("has_email")
    private Boolean hasEmail;
    @SerializedName("mask_email")
    private String maskEmail;

    @SerializedName("member_expired_at")
    private Long memberExpiredAt;

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final Integer getFavouritesCount() {
        return favouritesCount;
    }

    public final Boolean getHasEmail() {
        return hasEmail;
    }

    public final Boolean getHasPaid() {
        return hasPaid;
    }

    public final String getId() {
        return id;
    }

    /**
     * Returns the raw wrapper, which may be null, so test it with Boolean.TRUE.equals rather than
     * unboxing it.
     */
    public final Boolean isLifetimeMember() {
        return this.isLifetimeMember;
    }

    public final String getMaskEmail() {
        return maskEmail;
    }

    public final Boolean isMember() {
        return isMember;
    }

    public final Long getMemberExpiredAt() {
        return memberExpiredAt;
    }

    public final String getNickname() {
        return nickname;
    }

    /** 是否是管理员 */
    public final Boolean isAdmin() {
        return this.isAdmin;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setAdmin(Boolean admin) {
        this.isAdmin = admin;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setFavouritesCount(Integer favouritesCount) {
        this.favouritesCount = favouritesCount;
    }

    public final void setHasEmail(Boolean hasEmail) {
        this.hasEmail = hasEmail;
    }

    public final void setHasPaid(Boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLifetimeMember(Boolean lifetimeMember) {
        this.isLifetimeMember = lifetimeMember;
    }

    public final void setMaskEmail(String maskEmail) {
        this.maskEmail = maskEmail;
    }

    public final void setMember(Boolean member) {
        this.isMember = member;
    }

    public final void setMemberExpiredAt(Long memberExpiredAt) {
        this.memberExpiredAt = memberExpiredAt;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns this same instance and changes no field.
     */
    public final UserBean handleData() {
        return this;
    }

    /**
     * Each write is guarded by a null check on dest, so a null dest writes nothing and the method
     * returns normally.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(id);
        }
        if (dest != null) {
            dest.writeString(nickname);
        }
        if (dest != null) {
            dest.writeString(avatarUrl);
        }
        if (dest != null) {
            Integer favouritesCount = this.favouritesCount;
            // For example, a null favouritesCount is written as 0, and reading it back sets
            // favouritesCount to 0, not null.
            dest.writeInt(favouritesCount == null ? 0 : favouritesCount);
        }
        if (dest != null) {
            // A flag is written as 1 only when the wrapper is Boolean.TRUE; both false and null
            // become 0.
            dest.writeInt(Boolean.TRUE.equals(isAdmin) ? 1 : 0);
        }
        if (dest != null) {
            dest.writeString(accessToken);
        }
        if (dest != null) {
            dest.writeInt(Boolean.TRUE.equals(isMember) ? 1 : 0);
        }
        if (dest != null) {
            dest.writeInt(Boolean.TRUE.equals(isLifetimeMember) ? 1 : 0);
        }
        if (dest != null) {
            dest.writeInt(Boolean.TRUE.equals(hasPaid) ? 1 : 0);
        }
        if (dest != null) {
            dest.writeInt(Boolean.TRUE.equals(hasEmail) ? 1 : 0);
        }
        if (dest != null) {
            dest.writeString(maskEmail);
        }
        if (dest != null) {
            Long expiredAt = this.memberExpiredAt;
            // Written last as a long, so the reader must read it last with readLong.
            dest.writeLong(expiredAt == null ? 0 : expiredAt);
        }
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a UserBean from a
     * parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    /**
     * Implements the raw Creator type, so createFromParcel returns Object and callers cast the
     * result to UserBean.
     */
    public static final class ParcelCreator implements Parcelable.Creator {

        /**
         * Reads the values in the exact order writeToParcel wrote them; reading one out of order
         * would misread every value after it.
         */
        @Override
        public final Object createFromParcel(Parcel source) {
            UserBean model = new UserBean();
            // With a null source, every string, the count and the expiry come back null and every
            // flag comes back false.
            model.setId(source == null ? null : source.readString());
            model.setNickname(source == null ? null : source.readString());
            model.setAvatarUrl(source == null ? null : source.readString());
            model.setFavouritesCount(source == null ? null : source.readInt());
            // Only a stored 1 reads back as true; any other int gives false.
            model.setAdmin(source != null && source.readInt() == 1);
            model.setAccessToken(source == null ? null : source.readString());
            model.setMember(source != null && source.readInt() == 1);
            model.setLifetimeMember(source != null && source.readInt() == 1);
            model.setHasPaid(source != null && source.readInt() == 1);
            model.setHasEmail(source != null && source.readInt() == 1);
            model.setMaskEmail(source == null ? null : source.readString());
            model.setMemberExpiredAt(source != null ? source.readLong() : null);
            return model;
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new UserBean[size];
        }
    }
}
