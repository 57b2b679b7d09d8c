/*
 * Handles the result of a pin change: fold sends a failure to PinResultFailureLambda with the same
 * pinned flag, and success goes to the no-op UnitResultLambda.
 */
package app.conversation.messages

import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.MessagesViewModel
import result.Result

class PinResultLambda(
    private val conversation: MessagesViewModel,
    private val pinned: Boolean
) : (Result<Failure, Unit>) -> Unit {
    override fun invoke(it: Result<Failure, Unit>) {
        it.fold(PinResultFailureLambda(conversation, pinned), UnitResultLambda)
    }
}
