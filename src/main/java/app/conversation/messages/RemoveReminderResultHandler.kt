package app.conversation.messages

import app.feature.handlers.Either
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.withStatusCode
import com.alrilia.feature.conversation.MessagesViewModel

/**
 * Result of removing a message's reminders. Success is ignored; a failure is posted to the view
 * model, tagged with the reminder-removal message.
 */
class RemoveReminderResultHandler(private val viewModel: MessagesViewModel) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        if (result is Either.Left) {
            viewModel.postFailure(result.value.withStatusCode(R.string.failure_to_remove_reminder))
        }
    }
}
