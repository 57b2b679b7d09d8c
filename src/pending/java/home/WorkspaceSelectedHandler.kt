package home

import app.usecase.UseCase
import com.alrilia.feature.notifications.RegisterPushTokenUseCase
import com.alrilia.feature.workspace.Workspace

class WorkspaceSelectedHandler(private val viewModel: WorkspaceViewModel) : (Pair<Workspace, String>) -> Unit {
	override fun invoke(data: Pair<Workspace, String>) {
		// Both services get the new workspace id and session string before the id is set.
		viewModel.messagePublishingService.updateSession(data.first.workspaceId, data.second)
		viewModel.fileUploadingService.updateSession(data.first.workspaceId, data.second)
		// Push registration's result is ignored; failures here don't stop the rest.
		UseCase.invokeIgnoringResult(viewModel.registerPushTokenUseCase, RegisterPushTokenUseCase.Params(null))
		viewModel.setWorkspaceId(data.first.workspaceId)
	}
}
