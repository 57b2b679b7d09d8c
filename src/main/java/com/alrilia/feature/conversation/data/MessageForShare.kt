/*
 * Holds a message's id, channel, text and optional blocks for sharing, as a Moshi JSON record.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageForShare(
    val originalMessageId: String,
    val channelId: String,
    val text: String,
    val blocks: List<Block>?
)
