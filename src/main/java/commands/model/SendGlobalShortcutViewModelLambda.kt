/*
 * Posts a global shortcut trigger for an integration on behalf of the view model's workspace and
 * current user; a failure is reported through postFailure, and success is ignored.
 */
package commands.model

import app.injection.safeWebRequest
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.GlobalShortcut
import result.Result

suspend fun sendGlobalShortcutViewModelLambda(
    viewModel: IntegrationsViewModel,
    integrationId: String,
    callbackId: String,
    triggerId: String
) {
    val result = safeWebRequest {
        viewModel.integrationsRepository.integrationsApi.postGlobalShortcut(
            viewModel.workspaceId, viewModel.currentUserId, integrationId,
            GlobalShortcut(callbackId, triggerId)
        )
    }
    if (result is Result.Failure) {
        viewModel.postFailure(result.value)
    }
}
