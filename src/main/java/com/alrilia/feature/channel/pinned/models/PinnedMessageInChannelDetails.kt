package com.alrilia.feature.channel.pinned.models

import com.alrilia.feature.conversation.data.Message
import com.squareup.moshi.JsonClass

/**
 * A single pinned message combined with the user who pinned it.
 */
@JsonClass(generateAdapter = true)
data class PinnedMessageInChannelDetails(
    val message: Message,
    val pinnedBy: String
)
