/*
 * Executes each task synchronously on the caller's thread, so any exception thrown by the task
 * reaches the caller of execute.
 */
package measurement;

import java.util.concurrent.Executor;

/** Executor that runs submitted tasks on the submitting thread. */
public final class DirectExecutor implements Executor {
    public final int variant;

    public DirectExecutor(int variant) {
        this.variant = variant;
    }

    @Override
    public void execute(Runnable command) {
        // Both branches run the command directly, so variant does not change behavior.
        switch (variant) {
            case 1:
                command.run();
                return;
            default:
                command.run();
                return;
        }
    }
}
