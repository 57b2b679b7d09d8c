/*
 * Runs the toggle use case directly for one reaction and ignores its result, so failures go
 * unreported.
 */
package app.di.sync

class ToggleReactionCoroutine(
    private val viewModel: ReactionsViewModel,
    private val code: String,
    private val messageId: String,
    private val channelId: String,
) {
    suspend operator fun invoke() {

        viewModel.toggleReactionUseCase.run(ToggleReactionUseCase.Params(code, messageId,channelId))
    }
}
