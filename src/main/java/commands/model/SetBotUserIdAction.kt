/*
 * Stores a bot id in the view model, which switches slashCommandsFlow to that bot's commands.
 */
package commands.model

class SetBotUserIdAction(
    private val viewModel: IntegrationsViewModel,
    private val botUserId: String
) {

    suspend operator fun invoke() {
        viewModel.botUserIdFlow.value = botUserId
    }
}
