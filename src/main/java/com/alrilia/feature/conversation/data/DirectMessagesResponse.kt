/*
 * Moshi-mapped page of direct channels with last messages plus a more-results flag.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectMessagesResponse(
    val directChannels: List<DirectChannelWithLastMessage>,
    val hasMore: Boolean,
)
