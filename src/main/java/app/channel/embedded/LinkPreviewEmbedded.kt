/*
 * Groups a stored link preview with its optional channel, optional author and its files as one
 * read result.
 */
package app.channel.embedded

import app.attachment2.RemoteFile2
import app.entities.LinkPreviewEntity
import app.entities.UserDetailsEntity

data class LinkPreviewEmbedded(
    val linkPreviewEntity: LinkPreviewEntity,
    val channelWithRawUsers: ChannelWithUsersDetailsEmbedded?,
    val author: UserDetailsEntity?,
    val files: List<RemoteFile2>
)
