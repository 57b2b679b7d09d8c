/*
 * Fetches one message's reactions through the view model's use case and emits them on
 * reactionEvents, or posts the failure.
 */
package app.di.sync

import result.Result

class RequestReactionListCoroutine(
    private val viewModel: ReactionsViewModel,
    private val messageId: String
) {
    suspend operator fun invoke() {
        val result = viewModel.getMessageReactionsUseCase.run(GetMessageReactionsUseCase.Params(messageId))

        when (result) {
            is Result.Success -> {
                viewModel.reactionEvents.emit(result.value)
            }
            is Result.Failure -> viewModel.postFailure(result.value)
        }
    }
}
