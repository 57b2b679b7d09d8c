/*
 * Runs a suspending block once under an explicit context, as a two-step state machine.
 */
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendBlockContextContinuation(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: (Continuation<Any?>) -> Any?
) : ContinuationImpl(completion, context) {

    /**
     * 0 before the block starts, 1 while waiting for its resumption, 2 once finished.
     */
    private var label = 0

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (this.label) {
            0 -> {
                this.label = 1
                result.getOrThrow()
                return block(this)
            }
            // Reached only after the block suspended; the value it resumes with becomes the final
            // result.
            1 -> {
                this.label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
