/*
 * Links a reply to its thread root message; all three fields are required.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadReplyInfo(
    val rootId: String,
    val replySentToChannel: Boolean,
    val rootText: String,
)
