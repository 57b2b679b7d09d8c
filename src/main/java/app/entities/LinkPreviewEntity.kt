/*
 * Stores one link preview for a message, tied to its workspace, channel and root message, with
 * optional metadata such as title and image sizes.
 */
package app.entities

/**
 * Only the ids, type, url, timestamps, filesDeleted and the expandedBy and hiddenBy lists are
 * non-null; every other field may be null.
 */
data class LinkPreviewEntity(
    val id: String,
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val rootMessageId: String,
    val rootChannelId: String,
    val workspaceUserId: String,
    val author: String?,
    val authorUrl: String?,
    val contentLength: Int?,
    val description: String?,
    val expandedBy: List<String>,
    val height: Int?,
    val hiddenBy: List<String>,
    val html: String?,
    val iconHeight: Int?,
    val iconUrl: String?,
    val iconWidth: Int?,
    val order: Int?,
    val providerName: String?,
    val thumbnailHeight: Int?,
    val thumbnailUrl: String?,
    val thumbnailWidth: Int?,
    val title: String?,
    val type: String,
    val url: String,
    val version: String?,
    val width: Int?,
    val timestamp: Long,
    val blocks: String?,
    val filesDeleted: Boolean,
    val addedAt: Long
)
