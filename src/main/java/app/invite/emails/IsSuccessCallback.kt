package app.invite.emails

import app.feature.handlers.Either

class IsSuccessCallback(
    private val callback: (Boolean) -> Unit
) : (Either<*, *>) -> Unit {
    /**
     * Any result other than Either.Success, including failures, reports false.
     */
    override fun invoke(result: Either<*, *>) =
        callback(result is Either.Success<*>)
}
