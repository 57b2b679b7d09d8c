package app.conversation.messages

import app.conversation.actions.ConversationViewModel

import com.alrilia.core.exception.Failure

/**
 * Wraps postFailure as a function object for result callbacks.
 */
class FailureHandlerReference(private val receiver: ConversationViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) = receiver.postFailure(failure)
}
