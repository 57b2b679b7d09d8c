/*
 * Room row joining a remote file with its owner's user details. user is null when that owner has
 * no stored user row.
 */
package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.attachment2.RemoteFile2
import app.entities.UserDetailsEntity

data class RemoteFileEmbedded(
    @Embedded val file: RemoteFile2,
    @Relation(
        entity = UserDetailsEntity::class,
        entityColumn = "id",
        parentColumn = "owner",
    )
    val user: UserDetailsEntity?,
)
