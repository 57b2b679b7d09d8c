package app.messages2

import app.errors.MessageResourceForbiddenException
import tb.c_2

internal class MessageFlowErrorLogger {

    suspend operator fun invoke(cause: Throwable) {
        // Forbidden errors are passed on; everything else is only logged
        if (cause is MessageResourceForbiddenException) {
            throw cause
        } else {
            // Any other cause is not rethrown, so the flow ends without an error.
            c_2.a().b(cause)
        }
    }
}
