/*
 * Carries a file's id and name as a Parcelable, written and read back as two strings in the same
 * order.
 */
package app.conversation.files2

import android.os.Parcel
import android.os.Parcelable

data class SimpleFileItem(
    val fileId: String,
    val fileName: String
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. The !! throws if either string
     * comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleFileItem> {
        override fun createFromParcel(parcel: Parcel): SimpleFileItem {
            return SimpleFileItem(parcel)
        }

        override fun newArray(size: Int): Array<SimpleFileItem?> {
            return arrayOfNulls(size)
        }
    }
}
