/*
 * Replaces the selection with the given list and emits a removal event that keeps the text. An
 * empty list also cancels the active job and clears the active flag; otherwise the names are
 * refreshed.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2

internal suspend fun NewConversationViewModel.removeConversations(
    selected: List<ConversationItem2.UserItem>
) {
    selectedUsersState.value = selected
    val isNoSelectedConversation = selected.isEmpty()
    if (isNoSelectedConversation) {
        activeJob?.cancel()
        onlyActiveState.value = false
        eventChannel.send(NewConversationEvent.DmConversationRemoved(clearText = false, noSelectedConversation = true))
    } else {
        eventChannel.send(NewConversationEvent.DmConversationRemoved(clearText = false, noSelectedConversation = false))
        updateSelectedNames()
    }
}
