/*
 * Publishes a message item's id to actionChannel, where the newest id is replayed to collectors.
 */
package reactions

import app.conversation.actions.UiMessageItem
import kotlinx.coroutines.CoroutineScope

internal class RequestReactionListAction(
    private val viewModel: ReactionsViewModel,
    private val request: UiMessageItem
) {

    suspend operator fun CoroutineScope.invoke() {
        viewModel.actionChannel.emit(request.id)
    }
}
