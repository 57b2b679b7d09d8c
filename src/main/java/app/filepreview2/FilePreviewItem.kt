/*
 * Describes one file for preview, including owner details, timestamps, duration and a waveform,
 * and makes it Parcelable by hand. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Nullable numbers are written as a 1/0 presence int, followed by the
 * value only when it is present. The waveform is written as its size followed by each entry.
 */
package app.filepreview2

import android.os.Parcel
import android.os.Parcelable
import app.activity.launchers.MimeType

data class FilePreviewItem(
    val id: String,
    val messageId: String?,
    val name: String,
    val size: Long,
    val fileType: String,
    val thumbnail: String?,
    val isUserOwner: Boolean,
    val savedTimestampMilli: Long?,
    val uploadedAt: String?,
    val uploadedAtMs: Long? = null,
    val path: String,
    val ownerId: String?,
    val ownerName: String? = null,
    val ownerAvatarUrl: String? = null,
    val ownerStatusEmoji: String? = null,
    val duration: Long,
    val waveform: List<Int>,
    val virtualPosition: Int? = null
) : Parcelable {
    /**
     * Computed from the raw type string on every access; it is neither stored nor parceled.
     */
    val resolveFileType: MimeType
        get() {
            return MimeType.fromMimeType(fileType)
        }

    /**
     * The !! reads rely on id, name, fileType and path always being written from non-null
     * properties. A null savedTimestampMilli reads back from a single int 0, while 5 reads back
     * from an int 1 followed by a long 5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        List(parcel.readInt(), { parcel.readInt() }),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(messageId)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeString(fileType)
        parcel.writeString(thumbnail)
        parcel.writeInt(if (isUserOwner) 1 else 0)
        parcel.writeInt(if (savedTimestampMilli != null) 1 else 0)
        if (savedTimestampMilli != null) parcel.writeLong(savedTimestampMilli)

        parcel.writeString(uploadedAt)
        parcel.writeInt(if (uploadedAtMs != null) 1 else 0)
        if (uploadedAtMs != null) parcel.writeLong(uploadedAtMs)
        parcel.writeString(path)
        parcel.writeString(ownerId)
        parcel.writeString(ownerName)
        parcel.writeString(ownerAvatarUrl)
        parcel.writeString(ownerStatusEmoji)
        parcel.writeLong(duration)
        // A waveform of [3, 7] is written as 2, 3, 7 and read back by List, which reads one int
        // per entry.
        parcel.writeInt(waveform.size)
        waveform.forEach { parcel.writeInt(it) }
        parcel.writeInt(if (virtualPosition != null) 1 else 0)
        if (virtualPosition != null) parcel.writeInt(virtualPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilePreviewItem> {
        override fun createFromParcel(parcel: Parcel): FilePreviewItem {
            return FilePreviewItem(parcel)
        }

        override fun newArray(size: Int): Array<FilePreviewItem?> {
            return arrayOfNulls(size)
        }
    }
}
