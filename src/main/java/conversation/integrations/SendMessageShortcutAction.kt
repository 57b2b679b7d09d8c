/*
 * Sends a message shortcut built from secondId and thirdId for the view model's workspace and
 * firstId.
 */
package conversation.integrations

import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import com.alrilia.feature.conversation.data.MessageShortcut

class SendMessageShortcutAction(
    private val viewModel: IntegrationsViewModel,
    private val firstId: String,
    private val secondId: String,
    private val thirdId: String
) {
    suspend operator fun invoke() {
        val integrationsRepository = viewModel.integrationsRepository
        val workspaceId = viewModel.workspaceId
        val workspaceName = viewModel.workspaceName
        val firstId = firstId
        val secondId = secondId
        val thirdId = thirdId
        // The call runs inside safeWebRequest, so its outcome arrives as an Either with Failure or
        // Success.
        val response = safeWebRequest {
            integrationsRepository.integrationsApi.sendMessageShortcut(
                workspaceId,
                workspaceName,
                firstId,
                MessageShortcut(secondId, thirdId)
            )
        }

        // A success result is dropped; only a failure is passed on, through postFailure.
        if (response is Either.Failure) viewModel.postFailure(response.a)
    }
}
