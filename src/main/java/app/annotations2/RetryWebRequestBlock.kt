package app.annotations2

import retrofit2.Response
import kotlin.jvm.internal.Ref

/**
 * A suspending lambda that is referencing `requestBlock` and `attempt` variable.
 */
class RetryWebRequestBlock(
    private val requestBlock: suspend (Int) -> Response<Any?>,
    private val attemptRef: Ref.IntRef
) :
    suspend () -> Response<Any?> {
    /**
     * attemptRef is read on every call, so the caller's increments between retries reach
     * requestBlock.
     */
    override suspend fun invoke(): Response<Any?> = requestBlock(attemptRef.element)
}
