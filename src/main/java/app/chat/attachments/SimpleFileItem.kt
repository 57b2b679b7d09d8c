/*
 * Carries a file's id and name as a Parcelable, writing and reading the two strings in the same
 * order.
 */
package app.chat.attachments

import android.os.Parcel
import android.os.Parcelable

data class SimpleFileItem(val fileId: String, val fileName: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleFileItem> {
        override fun createFromParcel(parcel: Parcel): SimpleFileItem {
            // Reads in write order, id then name; if the parcel yields a null string, !! throws
            // NullPointerException.
            return SimpleFileItem(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SimpleFileItem?> {
            return arrayOfNulls(size)
        }
    }

}
