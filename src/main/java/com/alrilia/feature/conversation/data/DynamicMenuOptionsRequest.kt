/*
 * Request body with a required action and an optional channel and query.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicMenuOptionsRequest(
    val channelId: String?,
    val onAction: String,
    val query: String?,
)
