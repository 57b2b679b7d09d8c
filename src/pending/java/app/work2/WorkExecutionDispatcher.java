/*
 * On each execution result, builds an ExecutionTask from the stored work specs, configuration and
 * database and hands it to the executor. The boolean flag is ignored.
 */
package app.work2;

import androidx.work.impl.WorkDatabase;

import app.dispatch.ExecutionResult;
import taskexecutor.TaskExecutor;

import java.util.List;
import java.util.concurrent.Executor;

public final class WorkExecutionDispatcher implements ExecutionListener {
    public final Executor executor;
    public final List workSpecs;
    public final androidx.work.a_2 configuration;
    public final WorkDatabase database;

    public WorkExecutionDispatcher(TaskExecutor executor, List workSpecs, androidx.work.a_2 configuration, WorkDatabase database) {
        this.executor = executor;
        this.workSpecs = workSpecs;
        this.configuration = configuration;
        this.database = database;
    }

    @Override
    public void onExecuted(ExecutionResult result, boolean wasUsed) {
        // The task runs on the executor, not on the notifying thread. In mode 0 of
        // ConfigureNotificationRunnable, that notifying thread holds processor.lock.
        executor.execute(new ExecutionTask(workSpecs, result, configuration, database));
    }
}
