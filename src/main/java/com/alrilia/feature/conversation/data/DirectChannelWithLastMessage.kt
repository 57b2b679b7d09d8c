/*
 * Pairs a channel with its last message; Moshi reads it through
 * DirectChannelWithLastMessageJsonAdapter.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.channel.data.Channel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectChannelWithLastMessage(
    val channel: Channel,
    val lastMessage: Message,
)
