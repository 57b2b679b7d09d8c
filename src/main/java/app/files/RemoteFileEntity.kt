package app.files

import android.os.Parcelable
import com.alrilia.feature.conversation.FileItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoteFileEntity(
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
    val draftMessageId: Long?,
    val messageId: String,
    val duration: Long,
    val height: Int?,
    val width: Int?,
    val audioFileFlag: Long? = null,
    val audioRecording: Boolean = false,
    val waveform: List<Int>,
    val isScheduledMessage: Boolean = false,
) : Parcelable {

    /**
     * isUserOwner is true only when owner equals activeUserId, so a null owner never matches. A
     * null size becomes 0. A non-null overrideMessageId replaces messageId. The three unnamed
     * nulls must stay right after savedTimestampMilli, because named arguments mixed with
     * positional ones must sit in their own positions.
     */
    fun toFileItem(activeUserId: String, overrideMessageId: String? = null): FileItem = FileItem(
        id = id,
        path = path,
        name = name,
        size = size ?: 0,
        fileType = mimeType,
        thumbnail = thumbnail,
        isUploading = false,
        isUserOwner = owner == activeUserId,
        savedTimestampMilli = savedTimestampMilli,
        null,
        null,
        null,
        duration = duration,
        height = height,
        width = width,
        audioFileFlag = audioFileFlag,
        messageId = overrideMessageId ?: this.messageId,
        audioRecording = audioRecording,
        waveform = waveform,
    )
}
