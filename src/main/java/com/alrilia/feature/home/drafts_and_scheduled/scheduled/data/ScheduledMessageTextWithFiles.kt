package com.alrilia.feature.home.drafts_and_scheduled.scheduled.data

import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.Recurrence
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonClass

/**
 * Here files holds plain strings, while ScheduledMessage carries RemoteFile objects.
 */
@JsonClass(generateAdapter = true)
data class ScheduledMessageTextWithFiles(
    val sendAt: Long,
    val text: String,
    val blocks: List<Block>?,
    val files: List<String>,
    val channelId: String,
    val recurrence: Recurrence? = null
)
{
    /**
     * The same body with the send time given as at and the file ids as fileIds; no recurrence.
     */
    constructor(at: Long, text: String, blocks: List<Block>?, fileIds: List<String>, channelId: String) :
        this(sendAt = at, text = text, blocks = blocks, files = fileIds, channelId = channelId)
}
