/*
 * Finishes switching to a workspace. The message publisher and file uploader both receive the
 * workspace id and the paired string. Push-token registration then runs with its result ignored,
 * the id is stored, and the read status of the other workspaces is fetched.
 */
package home

import usecase.invokeIgnoringResult
import com.alrilia.feature.notifications.RegisterPushTokenUseCase
import com.alrilia.feature.workspace.Workspace

class WorkspaceSelectedHandler(private val viewModel: WorkspaceViewModel) : (Pair<Workspace, String>) -> Unit {
	override fun invoke(data: Pair<Workspace, String>) {
		viewModel.messagePublishingService.setScope(data.first.id, data.second)
		viewModel.fileUploadingService.updateSession(data.first.id, data.second)
		viewModel.registerPushTokenUseCase.invokeIgnoringResult(RegisterPushTokenUseCase.Params(null))
		viewModel.setWorkspaceId(data.first.id)
		// Then the badges of the other signed-in workspaces are brought up to date.
		viewModel.getSecondaryWorkspacesReadStatus()
	}
}
