package part;

import android.os.Parcelable;

/**
 * One entry of a PartArray, written to and read from a parcel as a Parcelable.
 */
public interface Part extends Parcelable {
}
