/*
 * Search query body: after, before, from and inX default to null when absent, while limit, skip,
 * strategy and text are required.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchMessagesRequest(
    val after: String? = null,
    val before: String? = null,
    val from: List<String>? = null,
    val inX: List<String>? = null,
    val limit: Int,
    val skip: Int,
    val strategy: String,
    val text: String
)
