/*
 * Opens a direct or group conversation with the chosen users through the view model's use case,
 * then acts on the result: success emits a ShowDm event, a UserError relaunches
 * PrepareNewConversationCoroutine, and any other error is posted as a failure.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.viewModelScope
import com.alrilia.core.exception.Failure
import home.OpenDirectChannelWithUserUseCase
import app.feature.handlers.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private class ShowSelectedUsersConversation(
    private val viewModel: NewConversationViewModel,
    private val userIds: List<String>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Duplicate ids collapse in the set.
        val params = OpenDirectChannelWithUserUseCase.Params(
            otherUserIds = userIds.toSet(),
            workspaceId = viewModel.workspaceContext.getWorkspaceId()
        )

        when (val either = viewModel.openDirectChannelUseCase.resolveParams(params)) {
            is Either.Success -> {
                // The caller's scope may have been cancelled while resolving, so nothing is
                // emitted then.
                if (scope.isActive) {
                    // An empty selection counts as all bots, because all() returns true on no
                    // elements.
                    val allBots = viewModel.selectedUsersState.value.all { it.isAddonBot }
                    viewModel.eventChannel.emit(
                        NewConversationEvent.ShowDm(
                            conversationId = either.value,
                            createNewConversation = viewModel.canSelectWithoutChannel() || allBots,
                            canSendDm = viewModel.allSelectionsAllowed(),
                            isGroupDm = userIds.size > 1,
                        )
                    )
                }
            }

            is Either.Failure -> {
                if (scope.isActive) {
                    if (either.error is Failure.UserError) {
                        // Launched in viewModelScope, not the given scope, so this retry can
                        // outlive the caller.
                        viewModel.viewModelScope.launch {
                            PrepareNewConversationCoroutine(viewModel)(this)
                        }
                    } else {
                        viewModel.postFailure(either.error)
                    }
                }
            }
        }
    }

}
