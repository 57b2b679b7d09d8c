/*
 * Holds one participant's emoji reaction, with isMe flagging the user's own reaction.
 */
package app.call.ui

import app.callback.EmojiItem

data class CallReactionUI(
    val participantId: String,
    val participantName: String?,
    val emoji: EmojiItem,
    val isMe: Boolean
)
