// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.parcel;

public final class ParcelCreator<T> implements android.os.Parcelable.Creator<T> {
    public ParcelCreator(int kind) {
    }

    public T createFromParcel(android.os.Parcel source) {
        return null;
    }

    public T[] newArray(int size) {
        return null;
    }
}
