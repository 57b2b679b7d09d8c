/*
 * Request body for creating a channel, in which only creatorSectionId may be null.
 */
package com.alrilia.feature.channel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewChannelRequest(
    val name: String,
    val type: String,
    val creatorSectionId: String?
)
