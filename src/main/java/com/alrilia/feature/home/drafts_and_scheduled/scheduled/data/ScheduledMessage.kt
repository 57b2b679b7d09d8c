package com.alrilia.feature.home.drafts_and_scheduled.scheduled.data

import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.Recurrence
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonClass

/**
 * Only blocks and recurrence may be absent or null in the JSON; every other field is required.
 */
@JsonClass(generateAdapter = true)
data class ScheduledMessage(
    val id: String,
    val text: String,
    val blocks: List<Block>?,
    val files: List<RemoteFile>,
    val channelId: String,
    val sendAt: Long,
    val workspaceId: String,
    val author: String,
    val recurrence: Recurrence? = null
)
