/*
 * Posts a pin-related failure to the messages view model, wrapped with a string resource that the
 * pinned flag chooses.
 */
package app.conversation.messages

import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.wrapFailure
import com.alrilia.feature.conversation.MessagesViewModel

class PinResultFailureLambda(
    private val conversation: MessagesViewModel,
    private val pinned: Boolean
) : (Failure) -> Unit {
    /**
     * pinned = true selects failure_to_remove_pinned_item, and false selects failure_to_pin_item.
     */
    override fun invoke(failure: Failure) = conversation.postFailure(
        wrapFailure(failure, if (pinned) R.string.failure_to_remove_pinned_item else R.string.failure_to_pin_item)
    )
}
