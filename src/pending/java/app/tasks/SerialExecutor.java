package app.tasks;

import app.media.CallbackAdapter;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import p9.i_2;
import p9.l_2;

/**
 * An {@link Executor} backed by the {@code delegate} executor; runnables passed to
 * {@link #enqueue(Runnable)} are chained one after another.
 */
public final class SerialExecutor implements Executor {
  public final ExecutorService delegate;
  public i_2<?> tail = l_2.e(null);
  public final Object lock = new Object();

  public SerialExecutor(ExecutorService delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  public final i_2<Void> enqueue(Runnable runnable) {
    synchronized (lock) {
      // Swapping the tail under the lock stops two concurrent calls from chaining onto the same
      // predecessor.
      tail = tail.h(delegate, new CallbackAdapter(10, runnable));
      return (i_2<Void>) tail;
    }
  }

  @Override
  public final void execute(Runnable runnable) {
    // Unlike enqueue, this ignores the chain and does not wait for queued runnables.
    delegate.execute(runnable);
  }
}
