/*
 * Another multi-callback holder: b switches on kind to report playback values to a listener, while
 * the other methods each use the payload as the one type they expect. d turns a search result
 * carrying EXTRA_CHANNEL_ID into a task posted to the main thread.
 */
package app.media;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment;

import app.media.q0_2;
import tasks.TaskRunnable;

public final class MultiCallback2 implements f2.p_2.a_2, f2.g_2, f8.b_2.a_2, qc.a_2.a_3, p9.f_2, ka.g_2.b_2, j.b_2 {
  // selects which body runs in the methods that are shared by several callbacks
  public final int kind;
  public final Object payload;

  /**
   * Hands the payload to e as an Exception, whatever the kind.
   */
  @Override
  public final void accept(final Object o) {
    ((q2.f_2.a_2)o).e((Exception)payload);
  }

  @Override
  public final void b(Object listener) {
    int k2 = kind;
    Object p2 = payload;
    // Kind 0 reports e with l, kind 1 the payload's O field and kind 2 the payload itself; other
    // kinds send nothing.
    switch (k2) {
      case 0: {
        q0_2 playbackInfo = (q0_2) p2;
        boolean playWhenReady = playbackInfo.l;
        ((c2.y_2.c_2) listener).X(playbackInfo.e, playWhenReady);
        break;
      }
      case 1: {
        ((c2.y_2.c_2) listener).e0(((androidx.media3.exoplayer.f_2) p2).O);
        break;
      }
      case 2: { ((c2.y_2.c_2) listener).p((e2.b_2) p2); break; }
      default: {
        // nothing is reported to this listener
        break;
      }
    }
  }

  @Override
  public final void c(final qc.b_2 provider) {
    ((zc.a_2) provider.get()).a();
    // The debug line is written only when the tag is loggable at level 3, which is Log.DEBUG.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", (Throwable)null);
    }
  }

  @Override
  public final void d(final Object obj) {
    final SearchRecentAndMessagesFragment fragment = (SearchRecentAndMessagesFragment)payload;
    final j.a_2 result = (j.a_2)obj;
    // Only RESULT_OK with a non-null EXTRA_CHANNEL_ID goes on.
    if (result.d != -1) {
      return;
    }
    final Intent data = result.e;
    String channelId = null;
    if (data != null) {
      channelId = data.getStringExtra("EXTRA_CHANNEL_ID");
    }
    if (channelId == null) {
      return;
    }
    // Posting to the main looper runs the task later, not within this callback.
    new Handler(Looper.getMainLooper()).post(new TaskRunnable(fragment, 12, channelId));
  }

  @Override
  public final void e(Object obj) {
    FirebaseMessaging messaging = (FirebaseMessaging) payload;
    p8.a_2 info = (p8.a_2) obj;
    // A null value is ignored; otherwise its d goes to wc.q_2.b before messaging.d() is called.
    if (info != null) {
      wc.q_2.b(info.d);
      messaging.d();
    }
  }

  @Override
  public final Object execute() {
    return ((e8.c_2) payload).i();
  }

  public MultiCallback2(int n, Object payload) {
    this.kind = n;
    this.payload = payload;
  }
}
