/*
 * Tap handler that gives its fragment the call captured at construction with the flag false; the
 * accept listener makes the same call with true, so the flag alone separates the two paths.
 */
package app.calls.incoming;

import android.view.View;

import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RejectCallClickListener implements View.OnClickListener {
    public final IncomingCallFragment fragment;
    public final CallAction.ReceiveIncomingCall incomingCall;

    public RejectCallClickListener(IncomingCallFragment incomingCallFragment, CallAction.ReceiveIncomingCall receiveIncomingCall) {
        this.fragment = incomingCallFragment;
        this.incomingCall = receiveIncomingCall;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = IncomingCallFragment.DEFAULT_ID;
        IncomingCallFragment fragment = this.fragment;
        // Kotlin's null checks stop the handler with a NullPointerException before
        // handleCallIntent if either captured value is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CallAction.ReceiveIncomingCall incomingCall = this.incomingCall;
        Intrinsics.checkNotNullParameter(incomingCall, "$incomingCall");
        fragment.handleCallIntent(incomingCall, false);
    }
}
