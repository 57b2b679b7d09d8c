package app.chat.embedded

import androidx.room.Entity

/** Members of a channel (channel to user), the junction of the channel relations. */
typealias ChannelMemberEntity = app.entity.ChannelMembershipEntity

/** Users taking part in a thread (message to user). */
typealias ThreadMembers = app.threads2.ThreadMembershipEntity

/** The call started from a message. */
typealias CallRequestEntity = app.entity.CallEntity

/** A saved message or file. */
typealias SavedMessageEntity = app.entity.SavedItemEntity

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
