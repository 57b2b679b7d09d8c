package app.conversation.messages

import com.alrilia.core.exception.Failure

/**
 * Wraps handleFailure as a function object for result callbacks.
 */
class FailureHandlerReference(private val receiver: ConversationViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) = receiver.handleFailure(failure)
}
