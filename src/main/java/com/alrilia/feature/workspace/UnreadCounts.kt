package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

/**
 * Unread state of one channel of a secondary workspace: mentions and unread messages.
 */
@JsonClass(generateAdapter = true)
data class UnreadCounts(
    val mentionsCount: Int,
    val unreadCount: Int,
)
