package app.handler;

import app.calls.scope.Disposable;

// Disposes a scheduled Runnable by removing it from the host's handler
public final class RunnableDisposable implements Disposable {
    public final HandlerHost holder;
    public final Runnable task;
    public RunnableDisposable(HandlerHost h, Runnable t) { holder=h; task=t; }
    /**
     * Removes every pending post of this same Runnable instance. A run already in progress is not
     * stopped.
     */
    @Override public final void dispose() { holder.handler.removeCallbacks(task); }
}
