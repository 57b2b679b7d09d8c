/*
 * Adapts a thread header item to the ConversationItemHolder lookup. It reads conversationItem from
 * the header on every access.
 */
package app.conversation.message

import app.messages2.ThreadHeaderItem
import app.conversation.messages.ConversationItemHolder
import com.alrilia.feature.conversation.data.ConversationItem

class ConversationItemSource(val data: ThreadHeaderItem): ConversationItemHolder {
    override val conversationItem: ConversationItem
        get() = data.conversationItem
}
