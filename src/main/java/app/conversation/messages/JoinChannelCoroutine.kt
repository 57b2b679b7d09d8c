/*
 * Adds the active user to the view model's current channel inside safeWebRequest and reports the
 * outcome on markReadEvents: a failure carrying the error value, or a success carrying the channel
 * id and the command passed in.
 */
package app.conversation.messages

import app.conversation.actions.ConversationViewModel

import commands.model.AppCommand
import app.injection.safeWebRequest
import kotlinx.coroutines.delay
import result.Result

internal suspend fun ConversationViewModel.joinChannelCoroutine(
    animate: Boolean,
    command: AppCommand?,
) {
    // With no channel id set, this returns without sending a request or emitting any event.
    val channelId = this.channelId.value ?: return
    val contactId = workspaceContext.activeUserId.orEmpty()
    val userIds = listOf(contactId)
    when (val result = safeWebRequest { channelsRepository.addUsersToChannel(channelId, userIds) }) {
        is Result.Failure -> markReadEvents.emit(JoinChannelResult.JoinChannelFailure(result.value))
        is Result.Success -> {
            if (animate) {
                // When animate is true, the success event is held back one second.
                delay(1000)
            }

            markReadEvents.emit(JoinChannelResult.JoinChannelSuccess(channelId, command))
        }
    }
}
