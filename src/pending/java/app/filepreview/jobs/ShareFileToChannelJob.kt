/*
 * Shares a file to a channel for the file preview view model. It reads the workspace and user ids
 * from the use case's session, calls the remote data source, then runs onComplete on success or
 * posts the failure otherwise.
 */
package app.filepreview.jobs

import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FilePreviewViewModel.shareFileToChannel(
    channelId: String,
    fileId: String,
    messageText: MessageText,
    onComplete: () -> Unit
) {
    val session = shareFileToChannelUseCase.session
    val workspaceId = session.workspaceId()
    // Sharing needs both the current workspace and the current user
    val result = if (workspaceId == null) {
        // The workspace check comes first, so when both ids are missing the failure is
        // NoWorkspaceId and the user id is never read.
        Either.Error(Failure.NoWorkspaceId)
    } else {
        val userId = session.userId()
        if (userId == null) {
            Either.Error(Failure.NoUserId)
        } else {
            shareFileToChannelUseCase.remoteDataSource.shareFileToChannel(
                workspaceId,
                userId,
                channelId,
                fileId,
                messageText
            )
        }
    }
    
    when (result) {
        is Either.Success -> {
            // Switching to the main dispatcher makes the callback run on the main thread whatever
            // dispatcher the caller uses.
            withContext(Dispatchers.Main) {
                onComplete()
            }
        }
        is Either.Error -> {
            postFailure(result.error)
        }
    }
}
