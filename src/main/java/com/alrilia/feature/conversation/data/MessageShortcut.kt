package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

/**
 * Messages shortcut.
 *
 * @property messageId Id of the message.
 * @property shortcut Message shortcut.
 */
@JsonClass(generateAdapter = true)
public data class MessageShortcut(
  val messageId: String,
  val shortcut: String
)
