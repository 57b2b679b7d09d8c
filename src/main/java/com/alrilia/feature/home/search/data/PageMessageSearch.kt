/*
 * Holds one page of message search hits; every field is nullable, so absent JSON keys stay null.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.conversation.data.Message
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageMessageSearch(
    val content: List<Message>?,
    val totalElements: Int?,
    val hasMore: Boolean?,
)
