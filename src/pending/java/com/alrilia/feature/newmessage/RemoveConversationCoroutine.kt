/*
 * Removes users from the selection, then emits a removal event that clears the text. An empty
 * result also cancels the active job and turns off the active flag; otherwise the selected names
 * are refreshed.
 */
package com.alrilia.feature.newmessage

import kotlinx.coroutines.flow.update

internal suspend fun NewConversationViewModel.removeConversation() {
    // Drop the highlighted items, or the last one when none is highlighted
    selectedUsersState.update { selectedItems ->
        val selected = selectedItems.filter { it.selected }
        val updatedSelection = selectedItems.toMutableList()
        if (selected.isNotEmpty()) {
            updatedSelection.removeAll(selected)
        } else {
            // Requires a non-empty selection, since last() throws on an empty list.
            updatedSelection.remove(selectedItems.last())
        }
        updatedSelection
    }
    // Reads the state after update so the check sees the new list.
    val isNoSelectedConversation = selectedUsersState.value.isEmpty()
    if (isNoSelectedConversation) {
        activeJob?.cancel()
        onlyActiveState.value = false
        eventChannel.send(NewConversationEvent.DmConversationRemoved(clearText = true, noSelectedConversation = true))
    } else {
        eventChannel.send(NewConversationEvent.DmConversationRemoved(clearText = true, noSelectedConversation = false))
        updateSelectedNames()
    }
}
