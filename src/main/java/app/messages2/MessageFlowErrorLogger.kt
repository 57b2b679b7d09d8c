package app.messages2

import app.errors.MessageResourceForbiddenException
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class MessageFlowErrorLogger {

    suspend operator fun invoke(cause: Throwable) {
        // Forbidden errors are passed on; everything else is only logged
        if (cause is MessageResourceForbiddenException) {
            throw cause
        } else {
            // Any other cause is not rethrown, so the flow ends without an error.
            FirebaseCrashlytics.getInstance().recordException(cause)
        }
    }
}
