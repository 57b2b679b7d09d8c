/*
 * Performs one of two jobs selected by kind. Kind 0 moves a work spec from ENQUEUED to RUNNING. It
 * reads the spec's state and writes only when the spec is enqueued: it sets RUNNING, increments
 * the attempt count and resets the stop reason, then returns whether it started the spec. Any
 * other kind invokes the held producer and returns its result unchanged.
 */
package app.work2;

import app.dispatch.WorkSpecDao;
import executors.TaskExecutors;
import kotlin.jvm.functions.Function0;
import nullcheck.NullChecks;
import work.WorkStatus.WorkState;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class StateTransitionCallable implements Callable {
    public final int kind;
    public final Object argument;

    public StateTransitionCallable(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                WorkerRecord record = (WorkerRecord) argument;
                WorkSpecDao dao = record.workSpecDao;
                String id = record.workSpecId;
                boolean started;
                // For any state other than ENQUEUED nothing is written and false is returned, so a
                // second call on a spec that is already RUNNING returns false.
                if (dao.getState(id) == WorkState.ENQUEUED) {
                    WorkState running = WorkState.RUNNING;
                    WorkSpecDao workSpecDao = record.workSpecDao;
                    workSpecDao.setState(running, id);
                    workSpecDao.incrementAttemptCount(id);
                    // Stores -256 as the stop reason, the same value Migration18To19 uses as the
                    // column default.
                    workSpecDao.setStopReason(-256, id);
                    started = true;
                } else {
                    started = false;
                }
                return started;
            }
            default: {
                Producer function = (Producer) argument;
                ExecutorService executor = TaskExecutors.executor;
                NullChecks.checkNotNullParameter(function, "$tmp0");
                return function.invoke();
            }
        }
    }
}
