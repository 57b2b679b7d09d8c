/*
 * Handles errors from the message flow: a LiveDataException is rethrown so it reaches the
 * collector's caller, while any other error is reported to Crashlytics and then swallowed, so the
 * flow ends without failing.
 */
package app.conversation

import app.chat.embedded.MessageWithDetails
import app.livedata.LiveDataException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
suspend fun MessagesRepository.getMessageFlowErrorHandler(
    error: Throwable,
    collector: FlowCollector<MessageWithDetails>
) = when (error) {
    is LiveDataException -> throw error
    else -> {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
