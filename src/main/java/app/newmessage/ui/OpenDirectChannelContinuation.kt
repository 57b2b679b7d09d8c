/*
 * Opens or creates a direct channel with the chosen users through the use case and reports the
 * outcome as an OpenDirectChannelUiState event. Both failure and success emit an event, so the UI
 * always gets a reply, and only failure posts the error first.
 */
package app.newmessage.ui

import com.alrilia.feature.newmessage.NewMessageViewModel
import commands.model.AppCommand
import home.OpenDirectChannelWithUserUseCase
import result.Result

public suspend inline fun NewMessageViewModel.openDirectChannelWithSelectedUsers(
    otherUserIds: Set<String>,
    isNewDirectMessage: Boolean,
    workspaceId: String?,
    isScheduledMessage: Boolean,
    appCommand: AppCommand?,
) {
    val channelResult = openDirectChannelUseCase.run(
        OpenDirectChannelWithUserUseCase.Params(
            workspaceId = workspaceId,
            otherUserIds = otherUserIds,
            forceCreate = isNewDirectMessage,
        )
    )

    when (channelResult) {
        is Result.Failure -> {
            // On failure, channelId is null and isScheduledMessage is false, whatever the caller
            // passed.
            val openDirectChannelUiState = OpenDirectChannelUiState(
                channelId = null,
                appCommand = appCommand,
                isScheduledMessage = false,
                isNewDirectMessage = isNewDirectMessage,
            )

            postFailure(channelResult.value)
            events.emit(openDirectChannelUiState)
        }
        is Result.Success -> {
            val openDirectChannelUiState = OpenDirectChannelUiState(
                channelId = channelResult.value,
                appCommand = appCommand,
                isScheduledMessage = isScheduledMessage,
                isNewDirectMessage = isNewDirectMessage,
            )

            // On success, the channel id and the caller's scheduled flag pass through unchanged.
            events.emit(openDirectChannelUiState)
        }
    }
}
