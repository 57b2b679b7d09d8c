/*
 * Runs each submitted task at once, synchronously, on the calling thread.
 */
package app.analytics;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
