/*
 * Carries one GIF's size, id, url and dimension strings, and can be flattened into an Android
 * Parcel and rebuilt from it through the CREATOR companion.
 */
package gif

import android.os.Parcel
import android.os.Parcelable

data class GifItem(
    val size: Long,
    val id: String,
    val url: String,
    val dimensions: List<String>
) : Parcelable {

    /**
     * The write order (id, url, size, dimensions) differs from the constructor's order and must
     * match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeLong(size)
        dest.writeStringList(dimensions)
    }

    override fun describeContents(): Int = 0

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + dimensions.hashCode()
        return result
    }

    override fun toString(): String =
        "GifItem(id=$id, url=$url, size=$size, dimensions=$dimensions)"

    companion object CREATOR : Parcelable.Creator<GifItem> {
        override fun createFromParcel(parcel: Parcel): GifItem {
            // Reads follow the write order. Each !! throws if the parcel holds null at that spot.
            val id = parcel.readString()!!
            val url = parcel.readString()!!
            val size = parcel.readLong()
            val dimensions = parcel.createStringArrayList()!!
            return GifItem(size, id, url, dimensions)
        }

        override fun newArray(size: Int): Array<GifItem?> =
            arrayOfNulls(size)
    }
}
