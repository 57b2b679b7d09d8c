/*
 * Resets the picker to an empty, inactive selection and emits a removal event asking to clear both
 * text and selection.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2

internal suspend fun NewConversationViewModel.onGroupDmClick() {
    onlyActiveState.value = false
    selectedUsersState.value = emptyList<ConversationItem2.UserItem>()
    eventChannel.send(NewConversationEvent.DmConversationRemoved(clearText = true, noSelectedConversation = true))
}
