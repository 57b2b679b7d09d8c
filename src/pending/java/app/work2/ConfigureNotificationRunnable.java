/*
 * Runs one of two unrelated jobs, chosen by the mode that the constructor sets. Mode 0 reports a
 * finished execution to every listener registered on a worker processor, while holding the
 * processor's lock. Mode 1 sets up the app's notification delegate. It first checks the calling
 * uid, then records in shared preferences that setup happened, then either applies the delegate or
 * acts on the current one. The task is completed in a finally block, so this also happens on the
 * early return.
 */
package app.work2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import completion.NotificationTask;
import app.dispatch.ExecutionResult;
import messaging.PreferencesProvider;
import notifications.NotificationDelegateHelper;

import java.util.ArrayList;

public final class ConfigureNotificationRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object callback;
    public final boolean flag;

    public ConfigureNotificationRunnable(WorkerProcessor target, ExecutionResult callback) {
        mode = 0;
        this.target = target;
        this.callback = callback;
        flag = false;
    }

    public ConfigureNotificationRunnable(Context target, boolean flag, NotificationTask callback) {
        mode = 1;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                WorkerProcessor processor = (WorkerProcessor) target;
                ExecutionResult result = (ExecutionResult) callback;
                // In mode 0 flag is always false, because that constructor sets it that way, so
                // every listener receives false.
                boolean wasUsed = flag;

                // Each listener is called while processor.lock is held, so a slow listener delays
                // other code that synchronizes on the same lock.
                synchronized (processor.lock) {
                    for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.listeners) {
                        listener.onExecuted(result, wasUsed);
                    }
                    return;
                }
            }
            default: {
                Context context = (Context) target;
                NotificationTask task = (NotificationTask) callback;

                try {
                    // Work continues only when the Binder caller's uid equals this app's uid.
                    // Otherwise it logs an error and returns, and the finally block still
                    // completes the task.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                        return;
                    }
                    SharedPreferences.Editor edit = PreferencesProvider.get(context).edit();
                    edit.putBoolean("proxy_notification_initialized", true);
                    edit.apply();
                    NotificationManager manager = context.getSystemService(NotificationManager.class);
                    // When flag is true the delegate is applied. When it is false, a helper is
                    // called on the manager only if the current delegate equals the package string
                    // checked here.
                    if (flag) {
                        NotificationDelegateHelper.applyDelegate(manager);
                    } else if ("com.google.android.gms".equals(manager.getNotificationDelegate())) {
                        androidx.appcompat.widget.d0_2.b(manager);
                    }
                } finally {
                    // Completing with null on every path out of the try means a waiter on the task
                    // is released even after an early return or an exception.
                    task.complete(null);
                }
            }
        }
    }
}
