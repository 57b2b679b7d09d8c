package app.work2

import app.calls.scope.Completer
import app.calls.scope.CompleterImpl
import app.concurrent.ObservableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * A [Runnable] that blocks the current thread on [future]'s `get` method until it
 * completes, then completes [completer] with the retrieved value or exception.
 * If [future] was cancelled, [completer] is cancelled instead.
 */
class FutureCompletionRunnable<T>(
    val future: ObservableFuture<T>,
    completer: CompleterImpl<T>,
) : Runnable {

    val completer: Completer<T> = completer

    override fun run() {
        // Checked before waiting, so a cancelled future cancels completer instead of reaching
        // get().
        if (future.isCancelled) { completer.cancel(null); return }
        var wasInterrupted = false
        while (true) {
            val value = try {
                future.get()
            } catch (_: InterruptedException) {
                wasInterrupted = true
                // Keep waiting after an interrupt; the flag is restored once get() returns or
                // fails.
                continue
            } catch (e: Throwable) {
                // Restore the interrupt flag before completing or rethrowing.
                if (wasInterrupted) Thread.currentThread().interrupt()
                if (e is ExecutionException) {
                    // Unwrapped so completer sees the task's own failure; a null cause would throw
                    // here.
                    completer.complete(Result.failure(e.cause!!))
                    return
                }
                if (e is CancellationException) { completer.cancel(null); return }
                throw e
            }
            if (wasInterrupted) Thread.currentThread().interrupt()
            completer.complete(Result.success(value))
            return
        }
    }
}
