/*
 * Pairs a remote file with its uploader by matching uploaderId to userId. user is null when no
 * user matches.
 */
package app.chat.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entity.UserDetailsEntity
import app.files.RemoteFileEntity

data class RemoteFileEmbedded(
    @Embedded val file: RemoteFileEntity,
    @Relation(
        parentColumn = "uploaderId",
        entityColumn = "userId",
    )
    val user: UserDetailsEntity?
)
