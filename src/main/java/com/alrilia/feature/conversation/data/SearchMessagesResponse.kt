/*
 * A list of messages plus an integer total, both required when parsed.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchMessagesResponse(
    val content: List<Message>,
    val totalElements: Int
)
