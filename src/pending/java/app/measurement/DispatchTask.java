/*
 * Runnable that carries one of two jobs, chosen by the constructor used. One registers a
 * conditional user property with a task's service; the other queues a runnable on a service and
 * flushes its pending queue. The kind field records which constructor ran and selects the branch
 * taken in run.
 */
package app.measurement;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    public final Object argument;
    public final int kind;

    public DispatchTask(ServiceTask task, ConditionalUserProperty event) {
        this.kind = 0;
        this.argument = task;
        this.target = event;
    }

    public final Object target;

    public DispatchTask(MeasurementService service, Runnable task) {
        this.kind = 1;
        this.argument = service;
        this.target = task;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                ServiceTask task = (ServiceTask) argument;
                ConditionalUserProperty event = (ConditionalUserProperty) target;
                MeasurementService service = task.service;
                service.checkInitialized();
                service.registerProperty(event);

                break;
            default:
                MeasurementService service1 = (MeasurementService) argument;
                service1.checkInitialized();
                Runnable task1 = (Runnable) this.target;
                // Starts the service executor, creates the pending list on first use, then appends
                // the task and flushes.
                service1.getExecutor().start();
                if (service1.pendingTasks == null) {
                    service1.pendingTasks = new ArrayList();
                }
                service1.pendingTasks.add(task1);
                service1.flushPending();
                break;
        }
    }
}
