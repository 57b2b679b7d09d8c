/*
 * Adds a user to the new-conversation selection. It turns the only-active flag on, stores the
 * updated selection, emits DmConversationAdded, and then refreshes the selected names.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.platform.conversation_flexbox.ConversationFlexboxItem
import com.alrilia.feature.newmessage.NewConversationEvent.DmConversationAdded
import kotlinx.coroutines.flow.update

internal suspend fun NewConversationViewModel.addConversation(conversationFlexboxParam: ConversationFlexboxItem.UserItem) {
    _onlyActiveState.update { true }
    // The lambda reads _selectedUsersState.value rather than its own argument. The new user is
    // appended to that list, and the result passes through toItemsUnselected before being stored.
    _selectedUsersState.update { toItemsUnselected(_selectedUsersState.value + conversationFlexboxParam) }
    // The event is emitted only after both states are updated, so a collector reacting to it reads
    // the new selection.
    _eventChannel.emit(DmConversationAdded)
    updateSelectedNames()
}
