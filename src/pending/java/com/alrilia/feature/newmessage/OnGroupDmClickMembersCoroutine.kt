/*
 * Replaces the selection with a capped copy of the given members, marks the picker active, emits
 * an added event, then refreshes the selected names.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import app.entities.WorkspaceMemberRole

internal suspend fun NewConversationViewModel.onGroupDmClickMembers(members: List<ConversationItem2.UserItem>) {
    onlyActiveState.value = true
    // Single-channel guests may only pick one member
    val selectionLimit = if (workspaceContext.hasRole(WorkspaceMemberRole.GUEST_SINGLE_CHANNEL)) 1 else 7
    // take keeps the first members in list order, so ten members give one for a single-channel
    // guest and seven otherwise.
    selectedUsersState.value = members.take(selectionLimit).toItemsUnselected()
    eventChannel.send(NewConversationEvent.DmConversationAdded)
    updateSelectedNames()
}
