package attachment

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
     * path becomes name and name becomes displayName. A null size becomes 0, and owner is true
     * only when it equals activeUserId, so a null owner gives false. The sharing fields are fixed
     * to false or null.
     */
    fun toFileItem(
        activeUserId: String,
    ) = FileItem(
        id = id,
        name = path,
        displayName = name,
        size = size ?: 0L,
        mimeType = mimeType,
        canvasBackground = thumbnail,
        internalShared = false,
        owner = owner == activeUserId,
        timestamp = savedTimestampMilli,
        sharer = null,
        channelDetail = null,
        oauthInfo = null,
        duration = duration,
        height = height,
        width = width,
        audioFileFlag = audioFileFlag,
        messageId = messageId,
        isAudioRecording = audioRecording,
        waveform = waveform,
        thumbnailPreview = thumbnailPreview,
    )
}
