/*
 * Shares a file to a channel, with message text, using the session's workspace and workspace user
 * ids. On success it runs onDone on the main dispatcher; on failure it posts the error to the view
 * model.
 */
package app.filepreview3

import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result

internal class ShareFileToChannelAction(
    private val vm: FilePreviewViewModel,
    private val channelId: String,
    private val fileId: String,
    private val text: MessageText,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke() {
        val useCase = vm.shareFileToChannelUseCase
        val session = useCase.session
        val workspaceId = session.workspaceId
        // A missing workspace id is reported before a missing workspace user id, and either one
        // stops the action before the repository call.
        val result = if (workspaceId == null) {
            Result.Error(Failure.MissingWorkspaceFailure)
        } else {
            val workspaceUserId = session.workspaceUserId
            if (workspaceUserId == null) {
                Result.Error(Failure.MissingWorkspaceUserFailure)
            } else {
                useCase.filesRepository.shareFileToChannel(workspaceId, workspaceUserId, channelId, fileId, text)
            }
        }
        // onDone is switched onto Dispatchers.Main because this suspend call may run on another
        // dispatcher, while failures are posted without switching.
        when (result) {
            is Result.Success -> withContext(Dispatchers.Main) { onDone() }
            is Result.Error -> vm.postFailure(result.error)
        }
    }
}
