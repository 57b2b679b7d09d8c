/*
 * Describes a temporary file by name, size, extension and path, and can travel in a Parcel.
 * writeToParcel and createFromParcel must keep the same field order. Equality and hashing use all
 * four fields, matching each other.
 */
package app.activity.launchers

import android.os.Parcel
import android.os.Parcelable

class TempFile(
    val fileName: String,
    val size: Int,
    val extension: String,
    val path: String,
) : Parcelable {

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TempFile) return false
        if (fileName != other.fileName) return false
        if (extension != other.extension) return false
        if (path != other.path) return false
        return size == other.size
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = result * 31 + extension.hashCode()
        result = result * 31 + path.hashCode()
        return result * 31 + size.hashCode()
    }

    override fun toString(): String {
        return "TempFile(fileName=$fileName, extension=$extension, path=$path, size=$size)"
    }

    /**
     * The write order is fileName, extension, path, size, which differs from the constructor
     * order. createFromParcel reads the fields back in exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileName)
        out.writeString(extension)
        out.writeString(path)
        out.writeInt(size)
    }

    companion object CREATOR : Parcelable.Creator<TempFile> {
        override fun createFromParcel(parcel: Parcel): TempFile {
            val fileName = parcel.readString()
            val extension = parcel.readString()
            val path = parcel.readString()
            val size = parcel.readInt()
            // Arguments follow the constructor's positional order, so size goes second. A null
            // string read from the parcel throws NullPointerException here.
            return TempFile(fileName!!, size, extension!!, path!!)
        }

        override fun newArray(size: Int): Array<TempFile?> {
            return arrayOfNulls(size)
        }
    }
}
