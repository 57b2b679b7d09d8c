/*
 * Loads a saved item with the saved message and the file it refers to, each through its own Room
 * query.
 */
package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.SavedItemEntity
import app.files.RemoteFileEntity

/**
 * message is read from the SavedItemEntity table by messageId, and file is read from
 * RemoteFileEntity by uploaderId. Either one is null when nothing matches.
 */
data class SavedItemEmbedded(
    @Embedded
    val entity: SavedItemEntity,

    @Relation(
        entity = SavedItemEntity::class,
        parentColumn = "messageId",
        entityColumn = "messageId",
    )
    val message: SavedMessageEmbedded?,


    /**
     * Uploader ID is File Id in time of save
     */
    @Relation(
        entity = RemoteFileEntity::class,
        parentColumn = "uploaderId",
        entityColumn = "fileId",
    )
    val file: RemoteFileEmbedded?,
)
