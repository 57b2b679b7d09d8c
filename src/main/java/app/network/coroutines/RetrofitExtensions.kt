package app.network.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

/**
 * Suspends and resumes with [exception] only after a dispatch on [Dispatchers.Default],
 * so the exception is thrown from a suspended state.
 */
public suspend fun suspendAndThrow(exception: Exception): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
  Dispatchers.Default.dispatch(continuation.context, kotlinx.coroutines.Runnable { continuation.intercepted().resumeWithException(exception) })
  // Returning COROUTINE_SUSPENDED makes the caller wait; the dispatched runnable is the only
  // resumption path.
  COROUTINE_SUSPENDED
}
