package com.alrilia.core.exception

import app.errors.SignalException
import app.errors.StopException
import result.Result

fun Result<Failure, Any>.toException(): Exception {
    // Call only on a failure value, or the cast throws. ForbiddenFailure maps to SignalException,
    // anything else to StopException.
    return if ((this as Result.Failure<*>).error is Failure.ForbiddenFailure) {
        SignalException
    } else {
        StopException
    }
}
