/*
 * Builds the preparation event for the current selection: a one-person DM event with that user's
 * details, or a group DM event with joined names, count and ids for any other size.
 */
package com.alrilia.feature.newmessage

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2

internal suspend fun NewConversationViewModel.prepareNewConversation() {
    val selectedUsers = selectedUsersState.value
    if (selectedUsers.size == 1) {
        // Add-on bots force the block view only in this single-person branch.
        selectedUsers.firstOrNull()?.let { person ->
            eventChannel.send(
                NewConversationEvent.PrepareNewDmConversation(
                    personId = person.id,
                    personName = person.name,
                    placeholder = person.iconUrl,
                    withBlockView = canSelectWithoutChannel() || person.isAddonBot,
                    isVisibleForAll = allSelectionsAllowed()
                )
            )
        }
    } else {
        // An empty selection also lands here, giving an empty name, size 0 and no ids.
        eventChannel.send(NewConversationEvent.PrepareNewGroupDmConversation(
            name = selectedUsers.joinToString(transform = ConversationItem2.UserItem::name),
            size = selectedUsers.size,
            withBlockView = canSelectWithoutChannel(),
            isVisibleForAll = allSelectionsAllowed(),
            userIds = selectedUsers.map { it.id }
        ))
    }
}
