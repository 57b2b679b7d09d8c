package app.invite.emails

import result.Result

class IsSuccessCallback(
    private val callback: (Boolean) -> Unit
) : (Result<*>) -> Unit {
    /**
     * Any result other than Result.Success, including failures, reports false.
     */
    override fun invoke(result: Result<*>) =
        callback(result is Result.Success)
}
