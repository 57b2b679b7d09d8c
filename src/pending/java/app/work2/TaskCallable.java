/*
 * Performs one of four jobs selected by kind. Kind 0 decides whether a work spec should be
 * skipped. It returns TRUE when the spec is not ENQUEUED, or when periodic or retried work would
 * run before its next run time, and FALSE when the spec may run now. Kind 1 looks for a crash
 * marker file and deletes it if found; if there is none, the result depends on the last session
 * id. Kind 2 returns the wrapped encoder's resolution bitrate limits. Any other kind invokes the
 * held producer.
 */
package app.work2;

import android.util.Log;

import crashfiles.CrashFileDirectory;
import app.dispatch.WorkSpecHolder;
import executors.TaskExecutors;
import kotlin.jvm.functions.Function0;
import installation.CrashController;
import installation.CrashlyticsWorkerHolder;
import nullcheck.NullChecks;
import tasks.ActiveUserDao;
import video.EncoderFactory;
import app.work.LogHolder;
import work.WorkStatus.WorkState;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object argument;

    public TaskCallable(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        switch (kind) {
            case 0: {
                WorkerRecord record = (WorkerRecord) argument;
                WorkSpecHolder spec = record.workSpec;
                String id = spec.id;
                // Returning TRUE means the caller has nothing to run, for example when the spec is
                // already RUNNING.
                if (spec.state != WorkState.ENQUEUED) {
                    LogHolder.get().debug(WorkerRunner.TAG, id + " is not in ENQUEUED state. Nothing more to do");
                    return Boolean.TRUE;
                }
                // Periodic or retried work must not run before its scheduled time.
                if (spec.isPeriodic() || (spec.state == WorkState.ENQUEUED && spec.runAttemptCount > 0)) {
                    record.clock.getClass();
                    // record.clock is only null-checked here; the current time comes from
                    // System.currentTimeMillis. For example, a current time of 1000 with a next
                    // run time of 1500 delays the work and returns TRUE.
                    if (System.currentTimeMillis() < spec.calculateNextRunTime()) {
                        LogHolder.get().debug(WorkerRunner.TAG,
                                "Delaying execution for " + id + " because it is being executed before schedule.");
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            case 1: {
                CrashlyticsWorkerHolder holder = (CrashlyticsWorkerHolder) argument;
                CrashController g = holder.controller;
                g.getClass();
                ActiveUserDao.prepare();
                com.google.android.gms.internal.measurement.c0_2 c2 = g.markerStore;
                CrashFileDirectory e = (CrashFileDirectory) c2.e;
                String d = (String) c2.d;
                e.getClass();
                boolean result = true;
                // When the marker file is absent, the result stays true only if a last session id
                // exists and the session filter matches it. A null id gives false.
                if (!new File(e.rootDir, d).exists()) {
                    String s1 = g.lastSessionId();
                    if (s1 == null || !g.sessionFilter.matches(s1)) {
                        result = false;
                    }
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                    }
                    CrashFileDirectory e1 = (CrashFileDirectory) c2.e;
                    String d1 = (String) c2.d;
                    e1.getClass();
                    // A marker that was found is deleted, so the next check sees no file. The
                    // result for this call stays true.
                    new File(e1.rootDir, d1).delete();
                }
                return result;
            }
            case 2: {
                EncoderFactory.EncoderCallbackHolder holder = (EncoderFactory.EncoderCallbackHolder) argument;
                NullChecks.checkNotNullParameter(holder, "this$0");
                // The holder must not be null. The limits come straight from the wrapped encoder.
                return holder.encoder.getResolutionBitrateLimits();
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
