package app.conversation.messages

import com.alrilia.feature.conversation.data.ConversationItem

/**
 * Gives the conversation the holder shows, or null while none is loaded.
 */
interface ConversationItemHolder {
    val conversationItem: ConversationItem?
}
