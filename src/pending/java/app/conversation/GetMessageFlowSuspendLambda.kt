/*
 * Feeds a message flow: a message already in hand is emitted directly, and otherwise the
 * repository loads it by workspace and message id. Only some server errors end the flow, by
 * throwing LiveDataException, which getMessageFlowErrorHandler rethrows instead of logging.
 */
package app.conversation

import app.chat.embedded.MessageWithDetails
import app.livedata.LiveDataException
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.FlowCollector
import result.Result

suspend fun MessagesRepository.getMessageFlow(
    workspaceId: String,
    messageId: String,
    message: MessageWithDetails?,
    collector: FlowCollector<MessageWithDetails>
) {
    if (message != null) {
        collector.emit(message)
    } else {
        // On this path the loaded result is only checked for errors; nothing is emitted here.
        val result = getMessage(
            workspaceId = workspaceId,
            messageId = messageId
        )
        if (result is Result.Error) {
            val failure = result.failure as? Failure.ServerErrorWithMessage
            // Only a ServerErrorWithMessage with one of these three codes throws; any other code
            // or failure type returns without throwing.
            if (failure != null &&
                (failure.code == 400000 || failure.code == 403000 || failure.code == 404100)
            ) {
                val error = LiveDataException(failure.message)
                throw error
            }
        }
    }
}
