/*
 * Keeps a select's registration state in one volatile field, which the code changes only by
 * compare-and-set. The state starts UNDECIDED and grows into an immutable list of the values that
 * trySelectInternal records. invoke can drive it to CANCELLED unless it is already RESUMED. After
 * a failed compare-and-set each loop rereads the state, so a concurrent change is seen rather than
 * overwritten.
 */
package app.select

import app.select.state.CANCELLED
import app.select.state.RESUMED
import app.select.state.UNDECIDED
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment
import mp.g_2
import mp.i_2

internal class SelectBuilderImpl<R> : g_2(), SelectInstance<R>, Waiter {

    companion object {
        /**
         * The updater finds the field by the name "state" at runtime, and Java requires that field
         * to be volatile; renaming it or dropping volatile breaks creating the updater.
         */
        @JvmField
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater<SelectBuilderImpl<*>, Any>(SelectBuilderImpl::class.java,
                Any::class.java,
                "state"
            )
    }

    override val context: CoroutineContext?
        get() = null
    private @Volatile var state: Any? = UNDECIDED

    override fun trySelect(idempotent: Any?, otherOp: Any?): Boolean {
        return trySelectInternal(idempotent) == 0
    }

    public override operator fun invoke(cause: Throwable?) {
        while (true) {
            val curState = state
            if (curState === RESUMED) {
                return
            }
            // Retries if the state changed meanwhile, so a concurrent RESUMED is never replaced by
            // CANCELLED.
            if (stateUpdater.compareAndSet(this, curState, CANCELLED)) {
                return
            }
        }
    }

    public override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
    }

    // Returns 1 to re-register, 2 when cancelled and 3 when already selected
    fun trySelectInternal(idempotent: Any?): Int {
        // An i_2 state makes the loop spin until another thread replaces it. From UNDECIDED, a
        // call with a stores [a] and returns 1, and a later call with b stores the new list [a,
        // b].
        while (true) {
            val curState = state
            if (curState is i_2) {
                continue
            }
            if (curState == RESUMED || curState is CancelledMarker) {
                return 3
            }
            if (curState == CANCELLED) {
                return 2
            }
            if (curState == UNDECIDED) {
                val newState = listOf(idempotent)
                if (stateUpdater.compareAndSet(this, curState, newState)) {
                    return 1
                }
            } else if (curState is List<*>) {
                val newState = curState + idempotent
                if (stateUpdater.compareAndSet(this, curState, newState)) {
                    return 1
                }
            } else {
                throw IllegalStateException(("Unexpected state: $curState").toString())
            }
        }
    }

    inner class CancelledMarker
}
