/*
 * Response carrying a single required triggerId string.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicMenuOptionsResponse(
    val triggerId: String,
)
