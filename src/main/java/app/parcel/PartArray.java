/*
 * Holds an array of Part objects that can be sent through a Parcel, with the same design as its
 * container GroupArray. The count is written first, then each Part as a Parcelable. Equality
 * compares the class, the count and each element, and the hash is computed once and cached.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import part.Part;

public final class PartArray implements Parcelable {
    public static final Parcelable.Creator<PartArray> CREATOR = new Parcelable.Creator<PartArray>() {
        // from class: app.parcel.PartArray.1
        @Override // android.os.Parcelable.Creator
        public final PartArray[] newArray(int i) {
            return new PartArray[i];
        }

        @Override // android.os.Parcelable.Creator
        public final PartArray createFromParcel(Parcel parcel) {
            return new PartArray(parcel);
        }
    };
    public final int count;
    /**
     * Cached hash; 0 means "not yet computed".
     */
    public int hash;
    public final Part[] items;

    /**
     * Only a Parcel can build this class; the count sizes the array before each Part is read with
     * Part's class loader.
     */
    public PartArray(Parcel parcel) {
        this.count = parcel.readInt();
        this.items = new Part[this.count];
        for (int i = 0; i < this.count; i++) {
            this.items[i] = (Part) parcel.readParcelable(Part.class.getClassLoader());
        }
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && PartArray.class == obj.getClass()) {
                PartArray trackGroupArray = (PartArray) obj;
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
            // The offset of 527 is added to the array hash. An empty array hashes to 1, so the
            // cached value is 528; this keeps the cache from staying at 0 for that case.
            this.hash = Arrays.hashCode(this.items) + 527;
        }
        return this.hash;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the count first and then the items in order, matching what the Parcel constructor
        // reads.
        parcel.writeInt(this.count);
        for (int i2 = 0; i2 < this.count; i2++) {
            parcel.writeParcelable(this.items[i2], 0);
        }
    }
}
