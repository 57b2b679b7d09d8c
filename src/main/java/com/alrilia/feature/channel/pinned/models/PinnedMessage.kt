/*
 * Holds a message ID and workspace user ID; Moshi generates its JSON adapter.
 */
package com.alrilia.feature.channel.pinned.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedMessage(
    val messageId: String,
    val workspaceUserId: String
)
