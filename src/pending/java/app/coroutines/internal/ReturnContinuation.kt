/*
 * Restricted-suspension counterpart with no completion: invokeSuspend returns the resumed value or
 * rethrows its exception.
 */
package app.coroutines.internal

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class ReturnContinuation protected constructor() : RestrictedContinuationImpl(null) {
    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
