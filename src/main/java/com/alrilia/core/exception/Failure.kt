/*
 * A sealed hierarchy of failure values, so a when over Failure or one of its sealed subclasses
 * must cover every case. Most cases extend ErrorFailure. UnauthorizedFailure, ForbiddenFailure,
 * OfflineFailure and ExpiredFailure extend Failure directly, so an is ErrorFailure check does not
 * match them.
 */
package com.alrilia.core.exception

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Keeps these classes and their names through code shrinking, so serialisation and name-based
 * lookups still find them.
 */
@Keep
sealed class Failure {
    sealed class ErrorFailure : Failure()

    sealed class CallFailure : ErrorFailure() {
        /**
         * Only the two CallFailure cases are data classes and compare by value. Other payload
         * classes such as MessageFailure, CodeFailure and UserFailure compare by identity.
         */
        data class CallFailed(val reason: Int) : CallFailure()
        data class CallFailedServerError(val message: String) : CallFailure()
    }

    class MessageFailure(val message: String) : ErrorFailure()

    /**
     * Open so StatusCodeFailure can extend it. A StatusCodeFailure therefore also matches is
     * CodeFailure and reports the same number as code.
     */
    open class CodeFailure(val code: Int) : ErrorFailure()

    /** A failure shown with the string resource [statusCode]. */
    class StatusCodeFailure(val statusCode: Int) : CodeFailure(statusCode)

    object EmptyFailure : ErrorFailure()

    /**
     * Moshi generates the adapter for this class, which requires both message and code in the
     * JSON.
     */
    @JsonClass(generateAdapter = true)
    class ServerErrorWithMessage(val message: String, val code: Int) : ErrorFailure()

    object NoSessionFailure : ErrorFailure()

    object NoNetworkFailure : ErrorFailure()

    object TimeoutFailure : ErrorFailure()

    object UnauthorizedFailure : Failure()

    object ForbiddenFailure : Failure()

    class UserFailure(val userId: String) : ErrorFailure()

    object NotFoundFailure : ErrorFailure()

    object ConflictFailure : ErrorFailure()

    object UnknownFailure : ErrorFailure()

    object OfflineFailure : Failure()

    object CancelledFailure: ErrorFailure()

    object ParseFailure: ErrorFailure()

    object ExpiredFailure : Failure()

    object EmptyResultFailure: ErrorFailure()

    object NoWorkspaceId : ErrorFailure()

    object NoUserId : ErrorFailure()

    object NoWorkspaceUserId : ErrorFailure()

    object UserIdNotFound : ErrorFailure()

    object StorageLimitFailure : ErrorFailure()

    object BadRequest : ErrorFailure()

    object PaymentRequired : ErrorFailure()

    object TooManyRequests : ErrorFailure()

    object UpgradeRequired : ErrorFailure()

    object UnknownServerError : ErrorFailure()

    object ServiceUnavailable : ErrorFailure()

    object FileError : ErrorFailure()

    object DownloadFailure : ErrorFailure()
}
