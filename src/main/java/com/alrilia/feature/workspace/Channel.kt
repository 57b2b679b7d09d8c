/*
 * Moshi model of a channel's unread state; only isMuted may be null or absent.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(
    val channelId: String,
    val unreadCounts: UnreadCounts,
    val unreadThreadRootIds: List<String>,
    val isMuted: Boolean?,
)
