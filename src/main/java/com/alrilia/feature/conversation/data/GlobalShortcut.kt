package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

/**
 * Both strings are required, and missing or null values fail parsing.
 */
@JsonClass(generateAdapter = true)
data class GlobalShortcut(
    val globalShortcut: String,
    val channelId: String,
)
