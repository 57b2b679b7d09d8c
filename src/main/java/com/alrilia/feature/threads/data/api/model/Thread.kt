/*
 * Pairs a thread's root message with its replies, read and written by Moshi.
 */
package com.alrilia.feature.threads.data.api.model

import com.alrilia.feature.conversation.data.Message
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thread(
    val threadRoot: Message,
    val threadReplies: List<Message>
)
