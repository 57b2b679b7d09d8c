/*
 * Schedules and cancels delayed runnables on the main thread's looper.
 */
package app.work2;

import android.os.Handler;
import android.os.Looper;

import app.work.DelayedTaskScheduler;

public final class HandlerScheduler implements DelayedTaskScheduler {

    /**
     * createAsync makes messages exempt from synchronization barriers, so UI sync barriers do not
     * hold back posted runnables.
     */
    public final Handler handler = Handler.createAsync(Looper.getMainLooper());

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
