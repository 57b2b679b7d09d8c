package app.annotations2

import retrofit2.Response
import kotlin.jvm.internal.Ref

/**
 * A suspending lambda that is referencing `requestBlock` and `attempt` variable.
 */
class WebRequestResultBlock(
    private val requestBlock: suspend (Int) -> Response<Any?>,
    private val attemptRef: Ref.IntRef
) :
    suspend () -> Response<Any?> {
    /**
     * The attempt count is read when invoked, not when built, so each call sees the current value.
     */
    override suspend fun invoke(): Response<Any?> = requestBlock(attemptRef.element)
}
