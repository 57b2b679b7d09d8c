/*
 * Holds one link preview tied to a message as an immutable data class. It carries the preview's
 * own id along with message, workspace, channel and root ids.
 */
package app.entity

/**
 * Only the ids, expandedBy, hiddenBy, type, url and timestamp are required; every other field may
 * be null. Equality compares all fields, including both lists.
 */
data class LinkPreviewEntity(
    val id: String,
    val messageId: String,
    val workspaceId: String,
    val channelId: String,
    val rootMessageId: String,
    val rootChannelId: String,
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
    val timestamp: Long
)
