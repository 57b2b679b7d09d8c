package com.alrilia.feature.conversation.data

import mn.u_2

/**
 * threadRootId is the only optional field. The other three must be non-null.
 */
@u_2(generateAdapter = true)
internal data class SlashCommandRequest(
    val slashCommand: String,
    val text: String,
    val channel: String,
    val threadRootId: String?,
)
