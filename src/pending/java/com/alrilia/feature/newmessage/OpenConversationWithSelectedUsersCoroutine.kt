/*
 * Resolves a channel for the selected users, moves any pending local draft onto it, then emits
 * either a scheduled-message or a send-message event carrying the channel id. A failed resolution
 * goes to postFailure, and no draft is moved and no event is emitted.
 */
package com.alrilia.feature.newmessage

import app.feature.handlers.Either
import home.OpenDirectChannelWithUserUseCase
import conversation.integrations.AppCommand

internal suspend fun NewConversationViewModel.openConversationWithSelectedUsers(
    selectedUserIds: List<String>,
    isScheduled: Boolean,
    aiPrompt: AppCommand?
) {
    // toSet drops duplicate ids, so repeated selections resolve to the same participant set.
    val openChannel = openDirectChannelUseCase.resolveParams(
        OpenDirectChannelWithUserUseCase.Params(
            workspaceId = workspaceContext.getWorkspaceId(),
            otherUserIds = selectedUserIds.toSet(),
            forceCreate = true
        )
    )
    when (openChannel) {
        is Either.Failure2 -> postFailure(openChannel.error)
        is Either.Success -> {
            val conversationId = openChannel.value
            // Move a pending local draft over to the opened conversation
            val draftId = draftMessageManager.localDraftId
            if (draftId != null) {
                draftMessageManager.tempMessagesRepository.localStore.syncDraft(
                    messageTargetId = conversationId,
                    draftId = draftId
                )
            }
            // The AI prompt travels only with the send event; the scheduled event carries just the
            // channel id.
            if (isScheduled) {
                eventChannel.send(NewConversationEvent.MessageScheduled(conversationId))
            } else {
                eventChannel.send(NewConversationEvent.SendMessage(conversationId, aiPrompt))
            }
        }
    }
}
