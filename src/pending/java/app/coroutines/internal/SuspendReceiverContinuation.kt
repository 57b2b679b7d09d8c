/*
 * Restricted-suspension variant that calls a receiver-taking block once, with the receiver fixed
 * at construction.
 */
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class SuspendReceiverContinuation(
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?,
    completion: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {

    /**
     * Moves from 0 to 1 when the block starts and from 1 to 2 on its resumption; a third call
     * reaches the else branch.
     */
    private var label = 0

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (this.label) {
            0 -> {
                this.label = 1
                result.getOrThrow()
                return block(this.receiver, this)
            }
            1 -> {
                this.label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
