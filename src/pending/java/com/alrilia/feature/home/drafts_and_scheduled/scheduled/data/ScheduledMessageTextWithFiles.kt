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
