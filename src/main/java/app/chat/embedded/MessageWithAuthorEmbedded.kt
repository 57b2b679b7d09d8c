/*
 * Loads a message with its shared message, its author and its files, as ChannelDataEmbedded does
 * for each channel message. Each relation is a separate query keyed by messageId or authorId.
 */
package app.chat.embedded

import androidx.compose.runtime.Immutable
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.entity.MessageEntity
import app.entity.SharedMessageEntity
import app.entity.UserDetailsEntity
import app.files.RemoteFileEntity

/**
 * sharedMessage and author are null when no row matches. files contain only those linked through
 * RemoteFileWithMessageEntity rows with this messageId, and are empty otherwise.
 */
@Immutable
data class MessageWithAuthorEmbedded(
    @Embedded val message: MessageEntity,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId"
    )
    val sharedMessage: SharedMessageEntity?,

    @Relation(
        parentColumn = "authorId",
        entityColumn = "userId"
    )
    val author: UserDetailsEntity?,

    @Relation(
        parentColumn = "messageId",
        entityColumn = "messageId",
        entity = RemoteFileEntity::class,
        associateBy = Junction(
            value = RemoteFileWithMessageEntity::class,
            parentColumn = "messageId",
            entityColumn = "fileId"
        )
    )
    val files: List<RemoteFileEntity>
)
