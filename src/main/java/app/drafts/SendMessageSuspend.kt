/*
 * Sends a message through the send use case. A failure goes to postFailure; otherwise the pending
 * upload job id is cleared, a sent event is emitted and the callback runs on the main thread.
 */
package app.drafts

import app.conversation.SendMessageUseCase
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result

internal suspend fun DraftMessageViewModel.sendMessageSuspend(text: MessageText, channelId: String, isEphemeral: Boolean, callback: () -> Unit) {
    // Both the channelId argument and the stored channel id are passed to the use case.
    val result = sendMessageUseCase.run(SendMessageUseCase.Params(text, channelId, this.channelId.value, pendingUploadJobId.value, isEphemeral))
    if (result is Result.Failure) {
        postFailure(result.value)
    } else {
        this.pendingUploadJobId.value = null
        sharedEvents.emit(MessageEvent.MessageSentSuccessfully(channelId, (result as Result.Success).value))
        withContext(Dispatchers.Main) {
            callback()
        }
    }
}
