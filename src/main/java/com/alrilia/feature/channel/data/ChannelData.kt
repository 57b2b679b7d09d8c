/*
 * Bundles one channel with user strings and pinned messages; both lists fall back to empty when
 * absent.
 */
package com.alrilia.feature.channel.data

import com.alrilia.feature.channel.pinned.models.PinnedMessage
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelData(
    val channel: Channel,
    val users: List<String> = emptyList(),
    val pinnedMessages: List<PinnedMessage> = emptyList(),
)
