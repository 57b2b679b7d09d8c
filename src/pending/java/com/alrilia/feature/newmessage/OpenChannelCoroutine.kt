/*
 * Resolves a direct channel with one other user in the current workspace, with forceCreate set,
 * then either reports the failure or emits an event to open the resolved channel.
 */
package com.alrilia.feature.newmessage

import app.feature.handlers.Either
import home.OpenDirectChannelWithUserUseCase

internal suspend fun NewConversationViewModel.openChannel(conversationId: String) {
    // The conversationId argument is used as the only other user id, so the set always holds one
    // element.
    val openChannel =
        openDirectChannelUseCase.resolveParams(
            OpenDirectChannelWithUserUseCase.Params(
                workspaceId = workspaceContext.getWorkspaceId(),
                otherUserIds = setOf(conversationId),
                forceCreate = true
            )
        )
    when (openChannel) {
        is Either.Failure2 -> {
            postFailure(openChannel.error)
        }

        is Either.Success -> {
            eventChannel.send(NewConversationEvent.OpenChannel(openChannel.value))
        }
    }
}
