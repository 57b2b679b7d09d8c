/*
 * Request body for a channel's notification settings, in which only desktop may be null.
 */
package com.alrilia.feature.channel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelNotificationSettingsRequest(
    val desktop: String?,
    val mobile: String,
    val notifyAboutRepliesInThreads: Boolean,
    val muted: Boolean,
)
