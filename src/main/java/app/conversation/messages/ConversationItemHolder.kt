package app.conversation.messages

import com.alrilia.feature.conversation.data.ConversationItem

/**
 * The returned ConversationItem is non-null, so implementers must always supply one.
 */
interface ConversationItemHolder {
    fun getConversationItem(): ConversationItem
}
