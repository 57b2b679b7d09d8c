/*
 * Describes one file attached to a conversation message and carries it between Android components
 * as a Parcelable. The fileType string is turned into a MimeType by the factory, and that result
 * drives both the extension lookup and the icon choice. writeToParcel and
 * ParcelCreator.createFromParcel are a matched pair. The reader takes values in exactly the order
 * the writer emits them: each nullable number gets a 0/1 presence flag first, and the waveform
 * gets its length first. equals and hashCode cover every constructor property, so two items match
 * only when all of them match.
 */
package com.alrilia.feature.conversation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.alrilia.R
import extensions.FileExtensions
import app.activity.launchers.MimeType

@Keep
data class FileItem(
    val id:String, // FileId
    val path: String,
    val name: String,
    val size: Long,
    val fileType: String, // mime type
    val thumbnail: String?,
    val isUploading: Boolean,
    val isUserOwner: Boolean,
    val savedTimestampMilli: Long?,

    val ownerName: String? = null,
    val ownerAvatarUrl: String? = null,
    val ownerStatusEmoji: String? = null,
    val uploadedAt: String? = null,
    val duration: Long,
    val height: Int?,
    val width: Int?,
    val audioFileFlag: Long? = null,
    val messageId: String = "",
    val audioRecording: Boolean,
    val waveform: List<Int>,
) : Parcelable {
    /**
     * The factory runs on every call and nothing is cached, so getFileExtension and getFileIcon
     * each parse fileType again.
     */
    fun getFileMimeType(): MimeType {
        return MimeType.MimeTypeFactory.fromMimeType(fileType)
    }

    /**
     * The extension comes from fileType alone and name is not consulted: a file named report.pdf
     * with type text/plain gets whatever FileExtensions returns for text/plain.
     */
    fun getFileExtension(): String {
        val mimeType = getFileMimeType()
        return FileExtensions.getExtension(mimeType)
    }

    @DrawableRes
    fun getFileIcon(): Int {
        // Audio, image, video and unsupported types all get the generic icon, and only
        // DocumentType looks at the exact MIME string. This when has no else, so it compiles only
        // while these five cases cover every MimeType, and a new subtype needs its own branch
        // here.
        return when (val mimeType = getFileMimeType()) {
            is MimeType.AudioType -> R.drawable.ic_file_all
            is MimeType.ImageType -> R.drawable.ic_file_all
            is MimeType.VideoType -> R.drawable.ic_file_all
            is MimeType.UnsupportedType -> R.drawable.ic_file_all
            is MimeType.DocumentType -> {
                // Matching is exact, case-sensitive string equality. For example, application/pdf
                // picks the PDF icon, while Application/PDF or any string not listed falls to the
                // else branch. The rtf, plain, csv and svg types share the document icon.
                when (mimeType.mimeType) {
                    "text/rtf" -> R.drawable.ic_file_document
                    "text/plain" -> R.drawable.ic_file_document
                    "text/csv" -> R.drawable.ic_file_document
                    "application/msexcel",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
                    "application/vnd.google-apps.spreadsheet" -> R.drawable.ic_file_excel
                    "image/svg+xml" -> R.drawable.ic_file_document
                    "application/pdf" -> R.drawable.ic_file_pdf
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/mspowerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.template",
                    "application/vnd.google-apps.presentation" -> R.drawable.ic_file_ppt
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
                    "application/vnd.google-apps.document" -> R.drawable.ic_file_word
                    else -> R.drawable.ic_file_all
                }
            }
        }
    }

    /**
     * Rebuilds a FileItem by reading values in the same order writeToParcel writes them. Any
     * change to field order or types must be made in both places, or every later field is read
     * from the wrong position.
     */
    class ParcelCreator : Parcelable.Creator<FileItem> {
        /**
         * Lets the framework allocate a typed array, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<FileItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): FileItem {
            // Arguments are positional and follow the constructor order. The !! on id, path, name,
            // fileType and messageId throws NullPointerException if the parcel holds a null string
            // at that position.
            return FileItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readString()!!,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt().let {
                    // A flag of 0 means the writer stored no value, so nothing more is read; any
                    // non-zero flag is followed by a Long.
                    if (it == 0) null
                    else source.readLong()
                },

                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readInt().let {
                    // For height, the flag is followed by an Int: the pair 1, 480 reads back 480,
                    // and a lone 0 reads back null.
                    if (it == 0) null
                    else source.readInt()
                },
                source.readInt().let {
                    // Width uses the same flag-then-Int layout as height.
                    if (it == 0) null
                    else source.readInt()
                },
                source.readInt().let {
                    // audioFileFlag uses a flag followed by a Long, matching writeAudioFileFlag.
                    if (it == 0) null
                    else source.readLong()
                },
                source.readString()!!,
                source.readInt() != 0,
                mutableListOf<Int>().let {
                    // The length comes first, then that many Ints: for waveform [3, 7] the parcel
                    // holds 2, 3, 7. A length of 0 yields an empty list.
                    repeat(source.readInt()){ _ ->
                        it.add(source.readInt())
                    }
                    it
                }
            )
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of these calls is the wire format that ParcelCreator reads back, and it
        // follows the constructor argument order.
        out.run {
            writeString(id)
            writeString(path)
            writeString(name)
            writeLong(size)
            writeString(fileType)
            // writeString accepts null and readString returns it as null, so nullable strings need
            // no separate presence flag.
            writeString(thumbnail)
            // Booleans are written as Int 1 or 0, and the reader treats any non-zero value as
            // true.
            writeInt(if (isUploading) 1 else 0)
            writeInt(if (isUserOwner) 1 else 0)
            // Nullable numbers go through helpers that write a presence flag before the value.
            writeSavedTimestampMilli(this)

            writeString(ownerName)
            writeString(ownerAvatarUrl)
            writeString(ownerStatusEmoji)
            writeString(uploadedAt)
            writeLong(duration)
            writeHeight(this)
            writeWidth(this)
            writeAudioFileFlag(this)

            writeString(messageId)
            writeInt(if (audioRecording) 1 else 0)
            // The size is written before the elements so the reader knows how many Ints to
            // consume.
            writeInt(waveform.size)
            waveform.forEach {
                writeInt(it)
            }
        }

    }

    // Nullable values are written as a presence flag followed by the value
    private fun writeSavedTimestampMilli(parcel: Parcel) {
        savedTimestampMilli.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    private fun writeAudioFileFlag(parcel: Parcel) {
        audioFileFlag.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    /**
     * Height and width are written as Int after the flag, while the timestamp and audio flag are
     * written as Long, so the reader must use the matching readInt or readLong.
     */
    private fun writeHeight(parcel: Parcel) {
        height.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    private fun writeWidth(parcel: Parcel) {
        width.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    /**
     * Compares every constructor property. waveform uses List equality, so two lists match when
     * they hold the same Ints in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileItem) return false

        if (id != other.id) return false
        if (path != other.path) return false
        if (name != other.name) return false
        if (size != other.size) return false
        if (fileType != other.fileType) return false
        if (thumbnail != other.thumbnail) return false
        if (isUploading != other.isUploading) return false
        if (isUserOwner != other.isUserOwner) return false
        if (savedTimestampMilli != other.savedTimestampMilli) return false
        if (ownerName != other.ownerName) return false
        if (ownerAvatarUrl != other.ownerAvatarUrl) return false
        if (ownerStatusEmoji != other.ownerStatusEmoji) return false
        if (uploadedAt != other.uploadedAt) return false
        if (duration != other.duration) return false
        if (height != other.height) return false
        if (width != other.width) return false
        if (audioFileFlag != other.audioFileFlag) return false
        if (messageId != other.messageId) return false
        if (audioRecording != other.audioRecording) return false
        if (waveform != other.waveform) return false

        return true
    }

    /**
     * Combines the same properties as equals, in the same order, with the usual 31 multiplier.
     * Null properties contribute 0, so equal items always hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + isUploading.hashCode()
        result = 31 * result + isUserOwner.hashCode()
        result = 31 * result + (savedTimestampMilli?.hashCode() ?: 0)
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + (ownerAvatarUrl?.hashCode() ?: 0)
        result = 31 * result + (ownerStatusEmoji?.hashCode() ?: 0)
        result = 31 * result + (uploadedAt?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (audioFileFlag?.hashCode() ?: 0)
        result = 31 * result + messageId.hashCode()
        result = 31 * result + audioRecording.hashCode()
        result = 31 * result + waveform.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileItem> = ParcelCreator()
    }
}
