/*
 * Runs a receiver-taking suspend block once under an explicit context, passing the stored receiver
 * on the first step.
 */
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendReceiverContextContinuation(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {

    private var label = 0

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (this.label) {
            0 -> {
                this.label = 1
                // Rethrows any failure the start was resumed with, before the block runs.
                result.getOrThrow()
                return block(this.receiver, this)
            }
            1 -> {
                this.label = 2
                // The value the suspended block resumed with, or its exception rethrown.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
