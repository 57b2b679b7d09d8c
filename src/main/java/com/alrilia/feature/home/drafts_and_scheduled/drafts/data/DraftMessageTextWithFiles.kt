/*
 * Holds one draft message as its text, blocks, file references, destination, optional thread root,
 * channel flag and an optional last-update time.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraftMessageTextWithFiles(
    val text: String,
    val blocks: List<Block>,
    val files: List<String>,
    val destination: Destination,
    val threadRootId: String?,
    val alsoSendToChannel: Boolean,
    val lastUpdate: Long? = null
)
