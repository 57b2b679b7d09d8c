/*
 * Holds a kind code and three untyped values, target, argument and options, which each method
 * casts to its own types. execute stores an event for a transport context and then calls the
 * scheduler with that context and 1. f handles a newly fetched messaging token: it saves the token
 * in shared preferences under the app and scope, and, if the token differs from the cached one,
 * broadcasts a NEW_TOKEN intent for the default app. g starts a block on an executor with a shared
 * cancellation flag and returns a tag.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.widget.c1_2;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dispatch2.b_2;

public final class TokenTask implements f2.p_2.a_2, y.b_2.c_2, f8.b_2.a_2, p9.h_2 {
    public final int kind;
    public final Object target;
    public final Object argument;
    /**
     * Third value: the event in execute, the cached token in f and the block in g.
     */
    public final Object options;

    public TokenTask(int kind, Object target, Object argument, Object options) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.options = options;
    }

    @Override
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
                ((b_2) obj).getClass();
                return;
            default:
                ((b_2) obj).getClass();
                return;
        }
    }

    @Override
    public final Object execute() {
        c8.b_2 scheduler = (c8.b_2) this.target;
        x7.s_2 transportContext = (x7.s_2) this.argument;
        x7.n_2 event = (x7.n_2) this.options;
        // The event is written through scheduler.d before scheduler.a is called.
        scheduler.d.g(transportContext, event);
        scheduler.a.a(transportContext, 1);
        return null;
    }

    @Override
    public final p9.i_2 f(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        String scope = (String) this.argument;
        com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3) this.options;
        String token = (String) obj;
        Context context = firebaseMessaging.c;
        com.google.firebase.messaging.a_2 store;
        // The shared store is created at most once, under the class lock, so concurrent callers
        // all get the same instance.
        synchronized (FirebaseMessaging.class) {
            if (FirebaseMessaging.l == null) {
                FirebaseMessaging.l = new com.google.firebase.messaging.a_2(context);
            }
            store = FirebaseMessaging.l;
        }
        lb.e_2 app = firebaseMessaging.a;
        app.a();
        // The default app gets an empty subtype and any other app uses app.d(), so for scope "s"
        // the default app's key is "|T|s|*".
        String subtype = "[DEFAULT]".equals(app.b) ? "" : app.d();
        wc.r_2 metadata = firebaseMessaging.i;
        String appVersion;
        synchronized (metadata) {
            // appVersion is filled in on first use by metadata.d() and read under the same lock.
            if (metadata.b == null) {
                metadata.d();
            }
            appVersion = metadata.b;
        }
        // Persist the new token under the app and scope key
        synchronized (store) {
            String encoded = com.google.firebase.messaging.a_2.a_3.a(System.currentTimeMillis(), token, appVersion);
            // If encoding returns null, nothing is written.
            if (encoded != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(subtype + "|T|" + scope + "|*", encoded);
                // commit writes synchronously before the token is compared below.
                edit.commit();
            }
        }
        // An unchanged token returns at once with no broadcast; a null cached token counts as
        // changed.
        if (cachedToken != null && token.equals(cachedToken.a)) {
            return p9.l_2.e(token);
        }
        // The token changed: notify the default app's listeners
        lb.e_2 defaultApp = firebaseMessaging.a;
        defaultApp.a();
        // Only the default app broadcasts NEW_TOKEN; for other apps the token is just stored.
        if ("[DEFAULT]".equals(defaultApp.b)) {
            // Level 3 is Log.DEBUG, so the message is only built when debug logging is on for this
            // tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                defaultApp.a();
                Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + defaultApp.b);
            }
            Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
            intent.putExtra("token", token);
            new wc.l_2(firebaseMessaging.c).b(intent);
        }
        return p9.l_2.e(token);
    }

    @Override
    public final Object g(y.b_2.a_2 completer) {
        Executor executor = (Executor) this.target;
        String tag = (String) this.argument;
        qo.a_2 block = (qo.a_2) this.options;
        // The flag is shared by the cancel listener and the runnable.
        AtomicBoolean cancelled = new AtomicBoolean(false);
        c1_2 cancelListener = new c1_2(9, cancelled);
        t5.i_2 directExecutor = t5.i_2.INSTANCE;
        y.a_2 future = completer.c;
        // When the future is null no cancel listener is added and the flag can only stay false
        // from this side.
        if (future != null) {
            future.h(cancelListener, directExecutor);
        }
        executor.execute(new v1.g_2(3, cancelled, completer, block));
        // The tag is returned once the runnable is handed to the executor, without waiting for it
        // to run.
        return tag;
    }
}
