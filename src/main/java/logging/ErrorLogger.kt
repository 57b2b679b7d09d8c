/*
 * Every method here ends in recordException, so log and logError are plain aliases of the same
 * Crashlytics call.
 */
package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends non-fatal errors to Crashlytics.
 */
class ErrorLogger private constructor(private val crashlytics: FirebaseCrashlytics) {

    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    fun log(throwable: Throwable) = recordException(throwable)

    fun logError(throwable: Throwable) = recordException(throwable)

    companion object {
        // Each call makes a new wrapper around the default Crashlytics instance; none is cached
        // here.
        @JvmStatic
        fun getInstance(): ErrorLogger = ErrorLogger(FirebaseCrashlytics.getInstance())
    }
}
