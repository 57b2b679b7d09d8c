/*
 * Packs a target, an argument and an integer kind into one Runnable so that many unrelated
 * deferred calls share a single class. run casts both objects to the types its case expects and
 * performs that one call. A kind whose types do not match the stored objects fails with a
 * ClassCastException only when it runs. Some cases take locks or throw on purpose, so the thread
 * the runnable is posted to decides where those effects land.
 */
package app.runtime;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.room.r_2$a;
import androidx.room.r_2$b;

import app.binding.AttachmentBinding;
import app.message.InteractiveElementsAdapter;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.initial.SplashActivity;

import components.DeferredProvider;

import drm.EventSink;
import drm.SessionEvents;

import effects.DefaultEffectsController;
import effects.EffectsController;

import events.ReportEvent;

import inject.Deferred;
import inject.ValueProvider;

import installation.CrashlyticsWorkerHolder;
import installation.SettingStore;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlinbase.Unit;

import kotlinrt.Intrinsics;

import logging.LogTags;

import media.Source;

import model.CrashReport;

import playback.EventRouter;

import reports.ReportQueue;

import strictmode.StrictModeChecks;
import strictmode.Violation;

import streams.StreamConfig;

import transport.EventTransport;
import transport.SendPriority;

import transportruntime.DefaultTransport;
import transportruntime.SendContext;
import transportruntime.TransportRuntimeHolder;

import util.Platform;

/** Runs one of several actions on the target with an argument, chosen by kind. */
public final class ArgRunnable implements Runnable {

    /**
     * Selects the branch in run; values 0 to 16 have their own case and every other value goes to
     * the default.
     */
    public final int kind;
    public final Object target;
    /**
     * Second object of the call, such as a listener, an array of table names or a latch; its
     * required type also depends on kind.
     */
    public final Object argument;

    /**
     * Parameters come as target, kind, argument, unlike SwitchRunnable which takes kind first;
     * swapping them only shows up later as a failed cast.
     */
    public ArgRunnable(Object t, int kind, Object arg) {
        this.kind = kind;
        this.target = t;
        this.argument = arg;
    }

    @Override
    public final void run() {
        Object o = argument;
        Object t = target;
        switch (kind) {
            case 0: {
                MessageEditingAudience this$0 = (MessageEditingAudience) t;
                ActionDispatcher dispatcher = (ActionDispatcher) o;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                int code = MessageEditingAudience.defaultCode;
                // The work is registered on readyCallbacks as a FilterState holding both objects,
                // not performed here.
                this$0.readyCallbacks.register(new FilterState(this$0, dispatcher));
                return;
            }
            case 1: {
                EffectsController controller = (DefaultEffectsController) t;
                EffectsController.Operation operation = (EffectsController.Operation) o;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(operation, "$operation");
                controller.applyOperation(operation);
                return;
            }
            case 2: {
                String fName = (String) t;
                Violation violation = (Violation) o;
                StrictModeChecks.Policy policy = StrictModeChecks.defaultPolicy;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // Logs with the fragment name passed as target, then rethrows the violation so it
                // escapes run on whatever thread executes this runnable.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fName, violation);
                throw violation;
            }
            case 3: {
                androidx.media3.exoplayer.m_2.a_2 forwarder = (androidx.media3.exoplayer.m_2.a_2) t;
                Pair pair = (Pair) o;
                // The argument must be a Pair whose first element is an Integer and whose second
                // is a period id; other contents fail at these casts.
                forwarder.this$0.h.c0((Integer) pair.first, (Source.PeriodId) pair.second);
                return;
            }
            case 4: {
                SessionEvents.Dispatcher eventDispatcher = (SessionEvents.Dispatcher) t;
                EventSink.Listener listener = (EventSink.Listener) o;
                // getClass only serves to fail with a NullPointerException on a null dispatcher
                // before anything is delivered.
                eventDispatcher.getClass();
                int version = Platform.version;
                eventDispatcher.target.deliver(listener);
                return;
            }
            case 5: {
                EventRouter.Event event = (EventRouter.Event) t;
                EventRouter router = (EventRouter) o;
                router.dispatch(event.first, event.second);
                return;
            }
            case 6: {
                android.gov.nist.javax.sdp.a_2.c(t);
                int flags = StreamConfig.FLAGS;
                throw null;
            }
            case 7: {
                androidx.room.r_2 client = (androidx.room.r_2) t;
                String[] tables = (String[]) o;
                int flag = r_2$b.f;
                Intrinsics.checkNotNullParameter(client, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                androidx.room.p_2 tracker = client.b;
                // The table names are copied so that later writes to the caller's array do not
                // change what the entries receive.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                Intrinsics.checkNotNullParameter(tablesCopy, "tables");
                // The loop holds the lock on tracker.k itself, so other code synchronizing on that
                // object cannot change it mid-iteration.
                synchronized (tracker.k) {
                    Iterator<Map.Entry<androidx.room.p_2.c_2, androidx.room.p_2.d_2>> it = tracker.k.iterator();
                    while (it.hasNext()) {
                        Map.Entry<androidx.room.p_2.c_2, androidx.room.p_2.d_2> next = it.next();
                        Intrinsics.checkNotNullExpressionValue(next, "(observer, wrapper)");
                        androidx.room.p_2.c_2 key = next.getKey();
                        androidx.room.p_2.d_2 value = next.getValue();
                        // A null key fails here with a NullPointerException; keys that are r_2$a
                        // instances are then skipped, and every other entry gets b with the copied
                        // names.
                        key.getClass();
                        if (!(key instanceof r_2$a)) {
                            value.b(tablesCopy);
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            }
            case 8: {
                android.gov.nist.javax.sdp.a_2.c(t);
                Intrinsics.checkNotNullParameter(null, "this$0");
                throw null;
            }
            case 9: {
                androidx.window.layout.u_2.b_2 listenerWrapper = (androidx.window.layout.u_2.b_2) t;
                androidx.window.layout.z_2 newLayoutInfo = (androidx.window.layout.z_2) o;
                Intrinsics.checkNotNullParameter(listenerWrapper, "this$0");
                Intrinsics.checkNotNullParameter(newLayoutInfo, "$newLayoutInfo");
                listenerWrapper.c.accept(newLayoutInfo);
                return;
            }
            case 10: {
                DeferredProvider provider = (DeferredProvider) t;
                ValueProvider deferred = (ValueProvider) o;
                // The first call finds delegate still equal to EMPTY; a second call on the same
                // provider throws before touching any state.
                if (provider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.Handler handler;
                // The handler is read and cleared and the delegate set under the provider's lock,
                // so code that locks the provider sees both changes together; the handler then
                // runs outside the lock.
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = deferred;
                }
                handler.handle(deferred);
                return;
            }
            case 11: {
                SettingStore store = (SettingStore) t;
                String key = (String) o;
                // Writes false for the given key, whatever value it held before.
                store.put(key, Boolean.FALSE);
                return;
            }
            case 12: {
                ((CrashlyticsWorkerHolder) t).submit((ReportEvent) o);
                return;
            }
            case 13: {
                ReportQueue queue = (ReportQueue) t;
                java.util.concurrent.CountDownLatch latch = (java.util.concurrent.CountDownLatch) o;
                queue.getClass();
                // Any exception from the forced upload is swallowed so that the latch below is
                // still released.
                try {
                    EventTransport<CrashReport> eventTransport = queue.transport;
                    SendPriority priority = SendPriority.HIGHEST;
                    if (eventTransport instanceof DefaultTransport) {
                        // Only a DefaultTransport exposes a send context; withPriority gives the
                        // HIGHEST-priority context, which goes to the shared runtime's uploader.
                        SendContext sendContext = ((DefaultTransport) eventTransport).context.withPriority(priority);
                        TransportRuntimeHolder.getInstance().uploader.upload(sendContext, 1);
                    } else {
                        String tag = LogTags.tag("ForcedSender");
                        // Level 5 is Log.WARN, so the type mismatch is logged only when the tag
                        // allows warnings.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", eventTransport));
                        }
                    }
                } catch (Exception ignored) {
                }
                // Counted down on every path, including a failed upload, so a thread awaiting this
                // latch is not left blocked.
                latch.countDown();
                return;
            }
            case 14: {
                BaseMessagesFragment fragment = (BaseMessagesFragment) t;
                String chatId = (String) o;
                int position = BaseMessagesFragment.defaultPosition;
                fragment.openChannelInfo(chatId, false);
                return;
            }
            case 15: {
                AttachmentBinding binding = (AttachmentBinding) t;
                InteractiveElementsAdapter adapter = (InteractiveElementsAdapter) o;
                int viewType = InteractiveElementsAdapter.ViewHolder.DEFAULT_TYPE;
                View viewFullMessage = binding.viewFullMessage;
                Intrinsics.checkNotNullExpressionValue(viewFullMessage, "tvViewFullMessage");
                // VISIBLE (0) when data is set, images are hidden and the text has at least 7
                // lines, otherwise GONE (8); for example, 7 lines show the view and 6 hide it.
                viewFullMessage.setVisibility(
                        (adapter.data != null && !adapter.showImages && binding.textValue.getLineCount() >= 7 ? 1 : 0) != 0 ? 0 : 8);
                return;
            }
            case 16: {
                SplashActivity activity = (SplashActivity) t;
                String message = (String) o;
                int requestCode = SplashActivity.REQUEST_CODE;
                // Duration 1 is Toast.LENGTH_LONG, and the activity serves as the context.
                Toast.makeText(activity, message, 1).show();
                return;
            }
            default: {
                // Reached by every kind outside 0 to 16, negative ones included; a wrong target or
                // argument type fails at these casts.
                livekit.org.webrtc.VideoSource videoSource = (livekit.org.webrtc.VideoSource) t;
                livekit.org.webrtc.VideoFrame vFrame = (livekit.org.webrtc.VideoFrame) o;
                livekit.org.webrtc.VideoSource.b(videoSource, vFrame);
                return;
            }
        }
    }
}
