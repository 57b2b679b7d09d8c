/*
 * Helpers that classify failures: which server errors are terminal, and which failures are
 * replaced by a plain code failure.
 */
package com.alrilia.core.exception

// Server error codes that count as terminal
fun Failure.isTerminal(): Boolean {
    // Any other failure type, even a CodeFailure carrying one of these numbers, is not terminal.
    return if (this is Failure.ServerErrorWithMessage) {
        code == 400000 ||
                code == 404100 ||
                code == 403000
    } else {
        false
    }
}

/**
 * For example, OfflineFailure with code 7 becomes CodeFailure(7), while NoNetworkFailure is
 * returned unchanged.
 */
fun wrapFailure(failure: Failure?, code: Int): Failure =
    when (failure) {
        is Failure.ForbiddenFailure,
        is Failure.ExpiredFailure,
        is Failure.ServerErrorWithMessage,
        is Failure.OfflineFailure,
        null -> Failure.CodeFailure(code)

        else -> failure
    }
