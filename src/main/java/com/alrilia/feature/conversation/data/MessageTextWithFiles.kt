/*
 * Holds the data for one outgoing message: its text, optional blocks and attached file references,
 * plus send options with defaults.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageTextWithFiles(
    val text: String,
    val blocks: List<Block>?,
    val files: List<String>,
    val pLocalId: String? = null,
    val alsoSendToChannel : Boolean = false,
    val retryNum: Int = 0
)
