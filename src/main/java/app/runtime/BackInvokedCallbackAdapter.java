/*
 * Adapts a Kotlin no-argument function to the platform back-invoked callback, so each back event
 * delivered to this callback runs the stored function once; a null function fails the not-null
 * check before it is invoked.
 */
package app.runtime;

import android.window.OnBackInvokedCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final Function0 callback;

    public BackInvokedCallbackAdapter(Function0 callback) {
        this.callback = callback;
    }

    public final void onBackInvoked() {
        Function0 function0 = this.callback;
        Intrinsics.checkNotNullParameter(function0, "$onBackInvoked");
        function0.invoke();
    }
}
