/*
 * Data holder for three message flags and an optional conversation item holder; equality compares
 * all four.
 */
package app.messageinfo

import app.conversation.messages.ConversationItemHolder

data class MessageInfoViewData(
    val showAlsoSentToChannelIconAndLabel: Boolean,
    val isPinned: Boolean,
    val isSaved: Boolean,
    val currentConversation: ConversationItemHolder?,
)
