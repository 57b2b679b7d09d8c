/*
 * Records the requested channel id, then loads the channel. A failure either triggers a retry
 * event or goes to handleFailure.
 */
package app.conversation.messages

import app.conversation.actions.ConversationViewModel

import app.channels.GetChannelUseCase
import com.alrilia.core.exception.isTerminal
import result.Result

suspend fun ConversationViewModel.`fetchChannel`(channelId: String) {
    // This is set before the request, so the id stays recorded even if the fetch fails.
    channelIdState.value = channelId
    getChannelUseCase(GetChannelUseCase.Params(channelId)).also { channelResult ->
        if (channelResult is Result.Failure) {
            // Terminal failures emit to retryEvents instead of being reported, and a successful
            // result is not used here.
            if (channelResult.error.isTerminal()) {
                retryEvents.emit(Unit)
            } else {
                handleFailure(channelResult.error)
            }
        }
    }
}
