package app.select

import kotlin.coroutines.CoroutineContext

/**
 * Select participant exposing an optional context and a Boolean selection attempt.
 */
internal interface SelectInstance<R> {

    val context: CoroutineContext?

    fun trySelect(idempotent: Any?, otherOp: Any?): Boolean
}
