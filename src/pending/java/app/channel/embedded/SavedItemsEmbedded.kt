/*
 * Loads a saved item together with its optional message and its optional file, both linked through
 * their saved_item_id column, and converts it into a UiSavedItem. toSavedItem maps whichever parts
 * are present and leaves the absent ones null.
 */
package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.attachment2.RemoteFile2
import app.callback.EmojiItem
import app.entities.SavedItemEntity
import app.entities.MessageEntity as SavedMessageEntity
import app.saveditems.SavedFileItem
import app.saveditems.UiSavedItem
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences

data class SavedItemEmbedded(
    @Embedded
    val entity: SavedItemEntity,

    @Relation(
        entity = SavedMessageEntity::class,
        entityColumn = "saved_item_id",
        parentColumn = "id",
    )
    val message: SavedMessageEmbedded?,

    @Relation(
        entity = RemoteFile2::class,
        entityColumn = "saved_item_id",
        parentColumn = "id",
    )
    val file: RemoteFileEmbedded?,
) {
    suspend fun toSavedItem(
        workspaceContext: WorkspacePreferences,
        userId: String,
        emojiItem: EmojiItem,
        messageTextFormatter: MessageTextFormatter,
    ): UiSavedItem {
        // The message part is delegated to SavedMessageEmbedded along with the emoji item and the
        // formatter.
        return UiSavedItem(
            id = entity.id,
            message = message?.toSavedMessageItem(workspaceContext, userId, emojiItem, messageTextFormatter),
            file = file?.let {
                // A null thumbnail, or one made only of whitespace, falls back to the file path. A
                // missing saved timestamp becomes 0. isUserOwner is true only when the file owner
                // equals userId, and author is null when the owner has no user row.
                SavedFileItem(
                    id = it.file.id,
                    name = it.file.name,
                    thumbnail = it.file.thumbnail?.takeIf(String::isNotBlank) ?: it.file.path,
                    path = it.file.path,
                    type = it.file.mimeType,
                    size = it.file.size,
                    author = it.user?.name,
                    timestampMilli = it.file.savedTimestampMilli ?: 0,
                    isUserOwner = it.file.owner == userId,
                    ownerId = it.file.owner,
                )
            },
        )
    }
}
