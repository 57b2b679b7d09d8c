/*
 * Contract for enqueueing work specs, checking for pending work and cancelling by id.
 */
package app.work2;

import app.dispatch.WorkSpecHolder;

public interface WorkSchedulerApi {
    void enqueue(WorkSpecHolder... specs);

    boolean hasPending();

    void cancel(String id);
}
