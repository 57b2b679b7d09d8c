/*
 * Sends a slash command and reports the outcome. The command is either the chosen AppCommand or
 * the first word of the typed message, with the rest of the text as its arguments. A typed command
 * that no app owns emits false on resultChannel before any request. A successful send emits true,
 * while a failed send goes to postFailure and emits nothing.
 */
package commands.model

import com.alrilia.feature.conversation.data.MessageText
import result.Result

class SendSlashCommandAction(
    private val command: AppCommand?,
    private val viewModel: IntegrationsViewModel,
    private val messageText: MessageText?,
    private val commandText: String,
) {
    suspend operator fun invoke() {
        // Without a known command, the typed one must belong to an app before it is sent
        if (command == null) {
            if (!viewModel.checkCommand(viewModel.workspaceId, messageText)) {
                viewModel.resultChannel.emit(false)
                return
            }
        }
        when (val result = viewModel.integrationsRepository.sendSlashCommand(
            viewModel.workspaceId,
            viewModel.currentUserId,
            command?.appId,
            commandText = if (command != null) command.command ?: "" else messageText?.fallback?.substringBefore(" ") ?: "",
            commandArgs = when {
                command != null -> {
                    val fallback = messageText?.fallback
                    val commandLength = command.command?.length ?: 0
                    // The arguments are the fallback with the command's length cut off the front.
                    // Command "/deploy" (7 chars) with fallback "/deploy prod" leaves " prod",
                    // which the trim below turns into "prod". Text no longer than the command
                    // gives empty arguments.
                    if ((fallback?.length ?: 0) > commandLength) fallback?.substring(commandLength) ?: "" else ""
                }
                else -> messageText?.fallback?.substringAfter(" ", "") ?: ""
            }.dropWhile { it.isWhitespace() },
            content = commandText,
            token = viewModel.pendingArgs
        )) {
            is Result.Success -> {
                viewModel.resultChannel.emit(true)
            }
            is Result.Failure -> {
                viewModel.postFailure(result.error)
            }
        }
    }
}
