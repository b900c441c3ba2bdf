/*
 * A name/value pair read from JSON that can pass between components as a Parcelable. Equality and
 * hashing both use the two strings, so beans from separate parses compare equal when their name
 * and value match.
 */
package tech.quamerel.ipoetry.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class MenuBean implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    /**
     * Intrinsics.areEqual treats two nulls as equal, so two beans with both fields null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuBean)) {
            return false;
        }
        MenuBean menuBean = (MenuBean) obj;
        return !(!Intrinsics.areEqual(name, menuBean.name) || !Intrinsics.areEqual(value, menuBean.value));
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Computes 31 * hash(name) + hash(value), with a null counting as 0; name and value both null
     * give 0. It uses the same two fields as equals, which keeps the two methods consistent.
     */
    @Override
    public int hashCode() {
        String str = name;
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31);
        String str2 = value;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setValue(String str) {
        value = str;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads name then value, the order writeToParcel writes them; a null parcel gives a bean with
     * both fields null.
     */
    public static final class MenuBeanCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            MenuBean menuBean = new MenuBean();
            menuBean.setName(parcel == null ? null : parcel.readString());
            menuBean.setValue(parcel == null ? null : parcel.readString());
            return menuBean;
        }

        public final Object[] newArray(int size) {
            return new MenuBean[size];
        }
    }

    public static final MenuBeanCreator CREATOR = new MenuBeanCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(name);
        }
        if (parcel != null) {
            parcel.writeString(value);
        }
    }
}
