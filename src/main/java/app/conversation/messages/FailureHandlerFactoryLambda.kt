/*
 * Turns any Failure into a new FailureHandlerReference that posts failures to the view model, and
 * the Failure argument itself is ignored.
 */
package app.conversation.messages

import app.conversation.actions.ConversationViewModel

import com.alrilia.core.exception.Failure

class FailureHandlerFactoryLambda(private val viewModel: ConversationViewModel) : (Failure) -> (Failure) -> Unit {
    override fun invoke(it: Failure): (Failure) -> Unit = FailureHandlerReference(viewModel)
}
