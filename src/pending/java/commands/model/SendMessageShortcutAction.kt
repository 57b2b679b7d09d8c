/*
 * Sends one message shortcut for the view model's current workspace and user through the
 * repository. A failure is handed to postFailure. A success has no further effect and, unlike a
 * slash command, emits nothing on resultChannel.
 */
package commands.model

import result.Result

class SendMessageShortcutAction(
    private val viewModel: IntegrationsViewModel,
    private val shortcutId: String,
    private val shortcutArgs: String,
    private val shortcutData: String
) {

    suspend operator fun invoke() {
        when (val result = viewModel.integrationsRepository.sendMessageShortcut(
            viewModel.workspaceId,
            viewModel.currentUserId,
            shortcutId,
            shortcutArgs,
            shortcutData
        )) {
            is Result.Failure -> {
                viewModel.postFailure(result.error)
            }

            is Result.Success -> {}
        }
    }
}
