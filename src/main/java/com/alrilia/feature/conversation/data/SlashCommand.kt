/*
 * Holds a slash command entry; only usageHint is required, which SlashCommandJsonAdapter checks
 * when reading.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlashCommand(
    val command: String?,
    val url: String?,
    val description: String?,
    val usageHint: String,
)
