/*
 * Calls the view model's ifAppSlashCommandExists with both arguments null.
 */
package conversation.integrations

internal class IfAppSlashCommandExistsContinuation(private val viewModel: IntegrationsViewModel) {
    suspend operator fun invoke() = viewModel.ifAppSlashCommandExists(null, null )
}
