/*
 * Bundles a message with its optional author, its remote files and optional link previews.
 */
package app.channel.embedded

import app.attachment2.RemoteFile2
import app.entities.LinkPreviewEntity
import app.entities.MessageEntity
import app.entities.UserDetailsEntity

data class MessageWithAuthorEmbedded(
    val message: MessageEntity,
    val author: UserDetailsEntity?,
    val files: List<RemoteFile2>,
    val linkPreviews: List<LinkPreviewEntity>?,
)
