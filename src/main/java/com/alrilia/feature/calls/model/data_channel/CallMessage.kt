/*
 * Message sent over a call's data channel: required text and optional blocks, which the second
 * constructor takes from a MessageText's fallback and blocks.
 */
package com.alrilia.feature.calls.model.data_channel

import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallMessage(
    val text: String,
    val blocks: List<Block>? = null,
) {
    constructor(message: MessageText) : this(
        text = message.fallback,
        blocks = message.blocks,
    )
}
