package app.tasks;

import app.callback.Callback;
import app.dispatch2.CompletionListener;
import app.holder.ResultHolder;
import java.util.concurrent.atomic.AtomicBoolean;
import measurement.DirectExecutor;
import p9.j_2;
import p9.t_2;

/**
 * Static helpers for combining tasks.
 */
public final class TaskUtils {
  /** Executor on which the completion listeners are registered. */
  public static final DirectExecutor backgroundExecutor = new DirectExecutor(1);

  /**
   * Returns the task of a new completion source. One listener, sharing a single completion flag, is
   * registered on both given tasks.
   *
   * @param task1 The first of the two given tasks.
   * @param task2 The second of the two given tasks.
   *
   * @return The task completed through the shared listener.
   */
  public static t_2 firstCompleted(t_2 task1, t_2 task2) {
    // The number passed to ResultHolder is kept as given.
    final ResultHolder resultHolder = new ResultHolder(2);

    final j_2 resultTask = new j_2<>((Callback) resultHolder.value);
    // One flag and one listener serve both tasks, so whatever the listener tracks is shared
    // between the two completions.
    AtomicBoolean completed = new AtomicBoolean(false);
    CompletionListener listener = new CompletionListener(resultTask, completed, resultHolder);
    task1.h(backgroundExecutor, listener);
    task2.h(backgroundExecutor, listener);
    // This returns as soon as both registrations are made; the task completes later, through the
    // listener only.
    return resultTask.a;
  }
}
