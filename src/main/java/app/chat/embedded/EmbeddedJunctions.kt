package app.chat.embedded

import androidx.room.Entity

/** Files attached to a message (message to remote file). */
@Entity(primaryKeys = ["messageId", "fileId"])
data class RemoteFileWithMessageEntity(
    val messageId: String,
    val fileId: String,
)

/** Files shown in a link preview (link preview to remote file). */
@Entity(primaryKeys = ["shortLinkPreviewId", "fileId"])
data class RemoteFileWithLinkPreviewEntity(
    val shortLinkPreviewId: String,
    val fileId: String,
)
