/*
 * Request body for running a slash command; threadRootId is the only optional field.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlashCommandRequest(
    val slashCommand: String,
    val text: String,
    val channel: String,
    val threadRootId: String?,
)
