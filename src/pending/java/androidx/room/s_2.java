/*
 * Runnable with two actions picked by kind. Kind 0 registers t_2's callback h and name a with its
 * IMultiInstanceInvalidationService over Binder, stores the returned int in e, and then adds
 * observer f to tracker b; a RemoteException is logged and swallowed. Every other kind checks
 * whether a FirebaseMessaging instance is enabled and, if it is, calls d().
 */
package androidx.room;

import android.os.RemoteException;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public final class s_2 implements Runnable {
    public final int d;
    public final Object e;

    public s_2(int kind, Object target) {
        this.d = kind;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.d;
        Object target = this.e;
        switch (kind) {
            case 0: {
                t_2 client = (t_2) target;
                cp.k_2.f("this$0", client);
                try {
                    // t() does not declare RemoteException, but the remote call may still raise it
                    if (false) {
                        throw (RemoteException) null;
                    }
                    IMultiInstanceInvalidationService service = client.g;
                    // With no service set in g, neither registration nor the observer step
                    // happens.
                    if (service != null) {
                        // This blocking call sends code 1 through the service proxy, and e keeps
                        // the int that comes back.
                        client.e = service.t(client.h, client.a);
                        q_2 tracker = client.b;
                        q_2.c_2 observer = client.f;
                        // f is checked only after the service call, so e is already assigned when
                        // a null f stops the run.
                        if (observer == null) {
                            cp.k_2.l("observer");
                            throw null;
                        }
                        tracker.a(observer);
                    }
                } catch (RemoteException ex) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", ex);
                }
                return;
            }
            default: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                com.google.firebase.messaging.a_2 staticHolder = FirebaseMessaging.m;
                FirebaseMessaging.a_2 enabledState = messaging.g;
                boolean enabled;
                // a() runs and c is read under the lock on g, so both see the same state.
                synchronized (enabledState) {
                    enabledState.a();
                    Boolean explicitValue = enabledState.c;
                    // An explicit c takes precedence; when c is null, the value comes from
                    // messaging.a.h().
                    enabled = explicitValue != null ? explicitValue.booleanValue() : messaging.a.h();
                }
                if (enabled) {
                    messaging.d();
                }
                return;
            }
        }
    }
}
