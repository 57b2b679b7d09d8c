/*
 * Packs the message id, emoji name and emoji URL into the use case's Params and runs the view
 * model's toggle use case with them.
 */
package reactions

import kotlinx.coroutines.CoroutineScope

internal class ToggleReactionAction(
    private val viewModel: ReactionsViewModel,
    private val messageId: String,
    private val emojiName: String,
    private val emojiUrl: String
) {

    suspend operator fun CoroutineScope.invoke() {
        viewModel.toggleReactionUseCase.run(
            ToggleReactionUseCase.Params(
                messageId = messageId,
                emojiName = emojiName,
                emojiUrl = emojiUrl
            )
        )
    }

}
