/*
 * Holds the metadata of one attachment, turns it into a FileItem for display, and carries it
 * across Android Parcel boundaries. writeToParcel and createFromParcel must handle the fields in
 * exactly the same order and encoding. Nullable ints are written as a 0/1 presence flag followed
 * by the value, enums are written as their names, and the Boolean is written as an int.
 */
package app.attachment2

import android.os.Parcel
import android.os.Parcelable
import app.attachment.FileUtils
import app.attachment.UploadType
import app.attachments.SyncStatus
import com.alrilia.feature.conversation.FileItem

class AttachmentItem(
    val fileId: Int,
    val remoteKey: String?,
    val createdAt: Long,
    val path: String,
    val width: Int?,
    val height: Int?,
    val name: String,
    val fileType: String,
    val status: SyncStatus,
    val remoteUrl: String?,
    val durationSeconds: Int?,
    val fileSize: Int,
    val caption: String?,
    val isSecure: Boolean,
    val uploadType: UploadType,
    val note: String?,
) : Parcelable {

    // Images may be up to 300 KiB, videos up to 16 MiB; an unknown size counts as too large.
    fun exceedsSizeLimit(): Boolean = (FileUtils.isImageType(fileType) &&
        (fileSize <= 0 || fileSize > 307200)) ||
        (FileUtils.isVideoType(fileType) && (fileSize <= 0 || fileSize > 16777216))

    /**
     * previewUrl and link both use caption, falling back to path, but only for previewable image
     * types; every other type gets null. isLoading is true only while status is PENDING, and size
     * and timestamp are always sent as 0.
     */
    fun toFileItem(): FileItem = FileItem(
        id = fileId.toString(),
        remoteLocalPath = path,
        name = name,
        size = 0L,
        mimeType = fileType,
        previewUrl = if (FileUtils.isPreviewableImage(fileType)) caption ?: path else null,
        isLoading = status == SyncStatus.PENDING,
        isRounded = true,
        thumbnailUrl = null,
        timestamp = 0L,
        height = height,
        width = width,
        isSecure = isSecure,
        reactions = emptyList(),
        link = if (FileUtils.isPreviewableImage(fileType)) caption ?: path else null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fileId)
        parcel.writeString(remoteKey)
        parcel.writeLong(createdAt)
        parcel.writeString(path)
        // A null width writes a single 0, and a width of 640 writes 1 then 640. createFromParcel
        // reads the flag first and reads the value only when the flag is non-zero.
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        parcel.writeString(name)
        parcel.writeString(fileType)
        // The status is stored by constant name, so SyncStatus.valueOf on read throws
        // IllegalArgumentException if that name is no longer a constant.
        parcel.writeString(status.name)
        parcel.writeString(remoteUrl)
        if (durationSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationSeconds)
        }
        parcel.writeInt(fileSize)
        parcel.writeString(caption)
        // Written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isSecure) 1 else 0)
        parcel.writeString(uploadType.name)
        parcel.writeString(note)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AttachmentItem> {
        /**
         * Reads follow the exact order of writeToParcel. path, name, fileType and both enum names
         * are asserted non-null, so a null in any of those slots throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): AttachmentItem = AttachmentItem(
            parcel.readInt(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            SyncStatus.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            UploadType.valueOf(parcel.readString()!!),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<AttachmentItem?> = arrayOfNulls(size)
    }
}
