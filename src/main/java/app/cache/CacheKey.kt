package app.cache

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * Key to be used for getting and setting values in a [Cache].
 *
 * @param extras Additional parameters that should be used for differentiating different versions of the same resources.
 */
data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the key, the entry count, then each key/value pair. The creator must read them back
     * in this exact order, using the count to know how many pairs follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(extras.size)
        for ((entryKey, value) in extras) {
            parcel.writeString(entryKey)
            parcel.writeString(value)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        // Shared creator, selected by type index.
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = ParcelCreator(13)
    }
}
