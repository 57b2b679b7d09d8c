/*
 * A Runnable that selects one of several small jobs by caseIndex and casts target to the type that
 * job needs. The jobs include refreshing an activity's options menu, running a pending one-shot
 * runnable, cancelling a task holder, and releasing a texture renderer's surface resources. Others
 * start a single background job on a fresh executor, mark a session inactive, complete a stalled
 * service-intent task, or build and start an audio router. Index 9 has no case of its own, so it
 * runs the audio-router job, as does any index above 11.
 */
package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;

import androidx.appcompat.widget.b1_2;
import androidx.room.b0_2;
import androidx.room.v_2;
import androidx.work.impl.background.systemalarm.c_2;

import app.audio.AudioRouteController;
import app.audio.AudioRouter;
import app.audio.AudioRouterConfig;
import app.audio.BaseAudioRouter;
import app.audio.DefaultAudioListener;
import app.futures.ResultListener;
import app.media.TextureRenderer;
import app.messaging.AppServiceConnection;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import session.SessionStore;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RunnableTask implements Runnable {
    public final int caseIndex;
    public final Object target;

    public RunnableTask(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        Object target = this.target;
        switch (caseIndex) {
            case 0: {
                Activity activity = (BaseActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Asks the activity to rebuild its options menu.
                activity.invalidateOptionsMenu();
                break;
            }
            case 1: {
                BaseActivity.Holder holder = (BaseActivity.Holder) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Runnable pendingRunnable = holder.runnable;
                if (pendingRunnable != null) {
                    pendingRunnable.run();
                    // Cleared after running so the same runnable cannot run again on a later call;
                    // if it throws, the field still holds it.
                    holder.runnable = null;
                }
                break;
            }
            case 2:
                TaskHolder.cancel((TaskHolder) target);
                break;
            case 3:
                ((androidx.emoji2.text.g_2.b_2) target).c();
                break;
            case 4:
                ((ResultListener) target).onResult(null);
                break;
            case 5: {
                TextureRenderer renderer = (TextureRenderer) target;
                Surface surface = renderer.surface;
                // Listeners are released only when a surface exists, while the texture and the
                // surface are each released separately; both fields are then nulled, so a second
                // run finds nothing to release.
                if (surface != null) {
                    for (TextureRenderer.Listener listener : renderer.listeners) {
                        listener.release();
                    }
                }
                SurfaceTexture texture = renderer.surfaceTexture;
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                renderer.surfaceTexture = null;
                renderer.surface = null;
                break;
            }
            case 6: {
                Context context = (Context) target;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                // Core size 0, maximum 1 and zero keep-alive: the single task runs on one worker
                // thread, which ends as soon as it goes idle; this fresh executor is given only
                // this one task.
                new ThreadPoolExecutor(0, 1, 0L, unit, queue).execute(new b1_2(8, context));
                break;
            }
            case 7: {
                b0_2 tracker = (b0_2) target;
                int ignored = b0_2.v;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                int hasPending = tracker.c > 0 ? 1 : 0;
                if (tracker.q.compareAndSet(false, true) && hasPending != 0) {
                    boolean useTransaction = tracker.n;
                    v_2 database = tracker.l;
                    (useTransaction ? database.getTransactionExecutor() : database.getQueryExecutor()).execute(tracker.t);
                }
                break;
            }
            case 8:
                c_2.d((c_2) target);
                break;
            case 10: {
                SessionStore store = (SessionStore) target;
                Object lock = SessionStore.LOCK;
                // Marks the session inactive.
                store.setActive(false);
                break;
            }
            case 11: {
                AppServiceConnection.ServiceIntentTask task = (AppServiceConnection.ServiceIntentTask) target;
                // Logs the action of the intent that ran too long, then completes its task with a
                // null result so anything waiting on it can proceed.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.getAction() + " finishing.");
                task.completion.trySetResult(null);
                break;
            }
            default: {
                AudioRouteController controller = (AudioRouteController) target;
                AudioRouteController.Companion companion = AudioRouteController.Companion;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                AudioRouteController.Companion.getClass();
                // The focus listener and the preferred-device list come from shared lazy values,
                // so every router built here receives the same instances.
                AudioManager.OnAudioFocusChangeListener focusListener = AudioRouteController.FOCUS_LISTENER_LAZY.getValue();
                List preferredDevices = AudioRouteController.PREFERRED_DEVICES_LAZY.getValue();
                Context context = controller.context;
                AudioRouter router = new AudioRouter(context, focusListener, preferredDevices);
                router.adapter = controller.adapter;
                int mode = controller.mode;
                AudioRouterConfig config = router.config;
                // The mode and the three routing values are copied into the router's config before
                // start and activate run below.
                config.mode = mode;
                config.primary = controller.primary;
                config.secondary = controller.secondary;
                config.tertiary = controller.tertiary;
                router.enabled = false;
                controller.router = router;
                Function2 listener = controller.listener;
                // Falls back to the shared default listener when the controller has none.
                if (listener == null) {
                    listener = (DefaultAudioListener) AudioRouteController.DEFAULT_LISTENER_LAZY.getValue();
                }
                Intrinsics.checkNotNullParameter(listener, "listener");
                router.listener = listener;
                BaseAudioRouter.State state = router.state;
                // Only IDLE starts the device manager and moves the router to STARTED; any other
                // state just logs a redundant start and leaves the device manager as it is.
                switch (state) {
                    case IDLE:
                        router.deviceManager.start(router);
                        router.state = BaseAudioRouter.State.STARTED;
                        break;
                    default:
                        router.logger.log("AudioSwitch", "Redundant start() invocation while already in the started or activated state");
                        break;
                }
                // activate runs in both cases, whether start happened just now or the router was
                // already started.
                router.activate();
                break;
            }
        }
    }
}
