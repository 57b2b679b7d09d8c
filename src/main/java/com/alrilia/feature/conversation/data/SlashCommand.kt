package com.alrilia.feature.conversation.data

import mn.u_2

/**
 * Only usageHint is required. command, url and description may be null or absent.
 */
@u_2(generateAdapter = true)
internal data class SlashCommand(
    val command: String?,
    val url: String?,
    val description: String?,
    val usageHint: String,
)
