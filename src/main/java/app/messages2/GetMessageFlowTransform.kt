/*
 * Runs as a flow transform step for a message that may be missing. A non-null value goes straight
 * to the collector. A null value starts a remote fetch whose result is never emitted here. If that
 * fetch fails with a server error carrying one of three codes, a MessageResourceForbiddenException
 * ends the flow. Any other failure, or a success, returns without emitting anything.
 */
package app.messages2

import app.channel.embedded.MessageEmbedded
import app.errors.MessageResourceForbiddenException
import app.feature.handlers.Either
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.FlowCollector

internal class GetMessageFlowTransform(
    private val repository: MessagesRepository,
    private val channelId: String,
    private val messageId: String,
) {

    @Throws(Throwable::class)
    suspend operator fun invoke(
        collector: FlowCollector<MessageEmbedded?>,
        value: MessageEmbedded?,
    ) {
        if (value != null) {
            collector.emit(value)
        } else {
            val fetchMessage = repository.fetchMessage(
                channelId = channelId,
                messageId = messageId,
            )
            if (fetchMessage is Either.Failure) {
                when (val error = fetchMessage.a) {
                    is Failure.ServerErrorWithMessage -> {
                        when (error.code) {
                            // Only these three codes throw. A ServerErrorWithMessage with any
                            // other code falls through silently, as do all other Failure types.
                            400000,
                            403000,
                            404100,
                                -> {
                                throw MessageResourceForbiddenException(error.message)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
