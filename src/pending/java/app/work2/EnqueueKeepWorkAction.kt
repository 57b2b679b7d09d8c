package app.work2

import app.work.ExistingWorkPolicy
import app.work.WorkRequest
import app.workutils.WorkEnqueuer

/**
 * Enqueues [request] under [workName], keeping any existing work of that name.
 */
class EnqueueKeepWorkAction(
    val request: WorkRequest,
    val scheduler: Scheduler,
    val workName: String,
) : () -> Unit {

    /**
     * Always passes KEEP and wraps the single request in a list, whatever work already exists
     * under workName.
     */
    override fun invoke() {
        WorkEnqueuer.enqueue(
            EnqueueWorkTask(
                scheduler,
                workName,
                ExistingWorkPolicy.KEEP,
                listOf(request)
            )
        )
    }
}
