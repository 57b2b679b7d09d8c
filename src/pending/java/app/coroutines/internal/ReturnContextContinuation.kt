/*
 * Continuation with no completion that only unwraps its result: it returns the value or rethrows
 * the failure.
 */
package app.coroutines.internal

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReturnContextContinuation protected constructor() : ContinuationImpl(null) {
    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
