/*
 * Holds an array of PartArray objects that can be sent through a Parcel, with content-based
 * equality and a lazily cached hash. The parcel layout is the item count followed by each item as
 * a Parcelable. The Parcel constructor reads back exactly what writeToParcel writes, in the same
 * order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class GroupArray implements Parcelable {
    /**
     * Shared instance with zero items, made by calling the varargs constructor with no arguments.
     */
    public static final GroupArray EMPTY = new GroupArray();
    public static final Parcelable.Creator<GroupArray> CREATOR = new Parcelable.Creator<GroupArray>() {
        // from class: app.parcel.GroupArray.1
        @Override // android.os.Parcelable.Creator
        public final GroupArray[] newArray(int i) {
            return new GroupArray[i];
        }

        @Override // android.os.Parcelable.Creator
        public final GroupArray createFromParcel(Parcel parcel) {
            return new GroupArray(parcel);
        }
    };
    public final int count;
    /**
     * Lazily filled hash cache in which 0 means "not computed"; if the content hash really is 0,
     * it is recomputed on every call.
     */
    public int hash;
    public final PartArray[] items;

    /**
     * Allocates the array from the count read first, then fills it in write order using
     * PartArray's class loader.
     */
    public GroupArray(Parcel parcel) {
        this.count = parcel.readInt();
        this.items = new PartArray[this.count];
        for (int i = 0; i < this.count; i++) {
            this.items[i] = (PartArray) parcel.readParcelable(PartArray.class.getClassLoader());
        }
    }

    public GroupArray(PartArray... trackGroupArray) {
        // The caller's array is stored directly, so later changes to it show through this object
        // and can leave the cached hash stale.
        this.items = trackGroupArray;
        this.count = trackGroupArray.length;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal when they have the same class and count and Arrays.equals finds
     * every item pair equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && GroupArray.class == obj.getClass()) {
                GroupArray trackGroupArray = (GroupArray) obj;
                if (this.count == trackGroupArray.count && Arrays.equals(this.items, trackGroupArray.items)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        if (this.hash == 0) {
            this.hash = Arrays.hashCode(this.items);
        }
        return this.hash;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The count must come first, because the reading constructor uses it to size the array.
        parcel.writeInt(this.count);
        for (int i2 = 0; i2 < this.count; i2++) {
            parcel.writeParcelable(this.items[i2], 0);
        }
    }
}
