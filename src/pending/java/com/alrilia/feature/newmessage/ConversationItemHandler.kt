/*
 * Applies a chosen conversation to the new-message screen: a pending one is synced first, then it
 * fills the adapter's first row, sets hasMessages from its message count and reveals the info
 * container.
 */
package com.alrilia.feature.newmessage

import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.databinding.NewMessageBinding as DmRestrictedBinding
import app.ui.show

internal fun NewMessageFragment.conversationItemHandler(
    it: ConversationItem,
    fragment: NewMessageFragment
) {
    if (it.isPending) {
        fragment.messagesViewModel().syncConversation(it.conversationId) {}
    }
    // the selected conversation is shown in the first row of the adapter
    val adapter = fragment.conversationAdapter
    adapter.conversationItem = it
    adapter.notifyItemChanged(0)
    fragment.hasMessages = it.messageCount > 0
    // The binding must be non-null here, or this line throws.
    val binding = fragment.binding!! as DmRestrictedBinding
    binding.newMessageInfoContainer.show()
}
