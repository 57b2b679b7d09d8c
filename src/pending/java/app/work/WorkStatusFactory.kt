@file:JvmName("WorkStatusFactory")

package app.work

import app.executors.TaskExecutor
import app.futures.FutureAdapter

/**
 * Wraps [block] in a [WorkStatusResolver] and returns its future together with a new live data.
 */
fun create(
    tracer: androidx.room.g_2,
    label: String,
    executor: TaskExecutor,
    block: () -> Unit,
): LiveWorkStatus {
    // The live data starts at 0 and goes to the same resolver that backs the future, so both track
    // one run.
    val liveData = androidx.lifecycle.b0_2(0)
    val future = FutureAdapter.getFuture(WorkStatusResolver(executor, tracer, label, block, liveData))

    return LiveWorkStatus(liveData, future)
}
