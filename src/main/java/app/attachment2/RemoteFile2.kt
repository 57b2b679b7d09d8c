package app.attachment2

import android.os.Parcelable
import com.alrilia.feature.conversation.FileItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoteFile2(
    val id: String,
    val workspaceId: String,
    val channelId: String?,
    val owner: String?,
    val path: String,
    val mimeType: String,
    val isPublic: Boolean?,
    val thumbnail: String,
    val savedTimestampMilli: Long?,
    val size: Long?,
    val name: String,
    val messageId: String,
    val duration: Long,
    val height: Int?,
    val width: Int?,
    val audioFileFlag: Long? = null,
    val audioRecording: Boolean = false,
    val waveform: List<Int>,
    val thumbnailPreview: String? = null,
    val addedAt: Long,
    val localUploadOrder: Int? = null,
) : Parcelable {

    /**
     * A null size becomes 0, and isUserOwner is true only when owner equals activeUserId, so a
     * null owner gives false. The uploading and owner detail fields are fixed to false or null.
     */
    fun toFileItem(
        activeUserId: String,
    ) = FileItem(
        id = id,
        path = path,
        name = name,
        size = size ?: 0L,
        fileType = mimeType,
        thumbnail = thumbnail,
        isUploading = false,
        isUserOwner = owner == activeUserId,
        savedTimestampMilli = savedTimestampMilli,
        duration = duration,
        height = height,
        width = width,
        audioFileFlag = audioFileFlag,
        messageId = messageId,
        audioRecording = audioRecording,
        waveform = waveform,
    )
}
