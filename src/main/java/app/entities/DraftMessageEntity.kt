/*
 * Immutable draft record; localId defaults to null, and channelId, threadId, text and blocks may
 * be null.
 */
package app.entities

data class DraftMessageEntity(
    val id: String,
    val localId: String? = null,
    val workspaceId: String,
    val channelId: String?,
    val threadId: String?,
    val text: String?,
    val blocks: String?,
    val timestampMillis: Long,
    val alsoSendToChannel: Boolean,
    val fileIds: List<String>,
)
