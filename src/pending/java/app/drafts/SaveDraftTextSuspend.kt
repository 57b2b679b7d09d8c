/*
 * Saves draft text through the update use case, using the stored thread, channel and pending
 * upload job id.
 */
package app.drafts

import app.conversation.UpdateDraftMessageUseCase
import com.alrilia.feature.conversation.data.MessageText
import result.Result

internal suspend fun DraftMessageViewModel.saveDraftTextSuspend(text: MessageText) {
    // Empty text with no pending upload job id is not saved.
    if (text.isEmpty && pendingUploadJobId.value == null) return
    val result = updateDraftMessageUseCase.run(
        UpdateDraftMessageUseCase.Params(
            workspaceId = workspaceId,
            pendingUploadJobId = pendingUploadJobId.value,
            threadId = threadRootId.value,
            channelId = channelId.value,
            messageText = text,
            fileUids = emptyList()
        )
    )
    if (result is Result.Success) {
        // The returned id is kept for later saves, sends and channel updates.
        pendingUploadJobId.value = result.value
    }
}
