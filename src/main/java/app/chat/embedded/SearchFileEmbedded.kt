/*
 * Pairs a search result with its remote file, matching searchFileId to fileId.
 */
package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.SearchFileEntity
import app.files.RemoteFileEntity

/**
 * file is null when no RemoteFileEntity row has that fileId.
 */
data class SearchFileEmbedded(
    @Embedded val searchFileEntity: SearchFileEntity,

    @Relation(
        parentColumn = "searchFileId",
        entityColumn = "fileId",
        entity = RemoteFileEntity::class
    )
    val file: RemoteFileEntity?,
)
