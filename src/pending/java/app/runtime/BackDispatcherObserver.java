/*
 * On the activity's ON_CREATE event, fetches the platform back-invoked dispatcher for the
 * activity, stores it in the registry and registers the registry's own callback with it; every
 * other event is ignored. The registry receives its dispatcher only here, so any code that relies
 * on registry.dispatcher needs this observer to have seen ON_CREATE first.
 */
package app.runtime;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class BackDispatcherObserver implements LifecycleEventObserver {
    public final BackCallbackRegistry registry;
    public final BaseActivity activity;

    public BackDispatcherObserver(BaseActivity activity, BackCallbackRegistry registry) {
        this.registry = registry;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        BackCallbackRegistry registry = this.registry;
        Intrinsics.checkNotNullParameter(registry, "$dispatcher");
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (event == Lifecycle.Event.ON_CREATE) {
            OnBackInvokedDispatcher dispatcher = BaseActivity.DispatcherApi.INSTANCE.getOnBackInvokedDispatcher(activity);
            Intrinsics.checkNotNullParameter(dispatcher, "invoker");
            // The dispatcher is stored before register is called, so the registry already holds it
            // when the callback is registered.
            registry.dispatcher = dispatcher;
            registry.register(registry.callback);
        }
    }
}
