/*
 * Restricted-suspension variant that runs a block once with its completion, without a separate
 * context.
 */
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class SuspendBlockContinuation(
    private val block: (Continuation<Any?>) -> Any?,
    completion: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {

    private var label = 0

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (this.label) {
            0 -> {
                this.label = 1
                result.getOrThrow()
                // The block gets this as its continuation, so a suspension later resumes into step
                // 1; a direct value is returned at once.
                return block(this)
            }
            1 -> {
                this.label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
