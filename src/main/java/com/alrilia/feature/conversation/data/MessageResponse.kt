package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

/**
 * Represents a response to a request for messages from a conversation.
 *
 * @property hasMoreBefore Indicates whether more messages exist before the given ones.
 * @property hasMoreAfter Indicates whether more messages exist after the given ones.
 * @property messages Messages of the response.
 */
@JsonClass(generateAdapter = true)
public data class MessageResponse(
  val hasMoreBefore: Boolean?,
  val hasMoreAfter: Boolean?,
  val messages: List<Message>
)
