@file:JvmName("FailureUtilsKt")

package com.alrilia.core.exception

import app.errors.SignalException
import app.errors.StopException
import app.feature.handlers.Either

fun Failure.isExpectedError(): Boolean {
    // Only these three codes count as expected; every other Failure type returns false.
    return this is Failure.ServerErrorWithMessage && (this.code == 400000 || this.code == 404100 || this.code == 403000)
}

fun Either<Failure, Any>.toException(): Exception {
    // Call only on a failure value, or the cast throws. ForbiddenFailure (no network) maps to SignalException,
    // anything else to StopException.
    return if ((this as Either.Failure<*>).error is Failure.ForbiddenFailure) {
        SignalException
    } else {
        StopException
    }
}

fun Failure?.withStatusCode(code: Int): Failure {
    // Generic network and server failures, and null, are replaced by the status code; more
    // specific failures are kept.
    return when (this) {
        is Failure.ForbiddenFailure,
        Failure.ExpiredFailure,
        is Failure.ServerErrorWithMessage,
        Failure.OfflineFailure,
        null
        -> Failure.CodeFailure(code)
        else -> this
    }
}
