/*
 * Starts collecting a constraint tracker's states for one work spec on the given dispatcher,
 * passes each state to the listener through a collector, and returns the job that controls that
 * collection.
 */
package work.constraints

import app.dispatch.WorkSpecHolder
import app.work.LogHolder
import com.google.android.gms.internal.measurement.SharedHelpers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ConstraintTracker.listen(
    workSpec: WorkSpecHolder,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintsCallback,
): Job {
    val job = SharedHelpers.c()
    // The returned job is this scope's parent, so cancelling it stops the collection launched
    // below.
    val scope = CoroutineScope(dispatcher + job)
    scope.launch {
        val collector = ConstraintsStateCollector(listener, workSpec)
        // The collect call suspends until the flow ends or the job is cancelled.
        track(workSpec).collect(collector)
    }
    return job
}

val TAG = LogHolder.tagWithPrefix("WorkConstraintsTracker")
const val DELAY_MILLIS = 1000L
