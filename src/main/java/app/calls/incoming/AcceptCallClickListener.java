/*
 * Reacts to a tap by handing the call captured at construction to its fragment with the flag set
 * to true, so each listener instance serves one fragment and one call.
 */
package app.calls.incoming;

import android.view.View;

import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptCallClickListener implements View.OnClickListener {
    public final IncomingCallFragment fragment;
    public final CallAction.ReceiveIncomingCall incomingCall;

    public AcceptCallClickListener(IncomingCallFragment incomingCallFragment, CallAction.ReceiveIncomingCall receiveIncomingCall) {
        this.fragment = incomingCallFragment;
        this.incomingCall = receiveIncomingCall;
    }

    @Override
    public final void onClick(View view) {
        int i = IncomingCallFragment.DEFAULT_ID;
        IncomingCallFragment fragment = this.fragment;
        // Kotlin's check throws a NullPointerException here if a null fragment or call was given
        // to the constructor, so nothing reaches the fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CallAction.ReceiveIncomingCall incomingCall = this.incomingCall;
        Intrinsics.checkNotNullParameter(incomingCall, "$incomingCall");
        // The true flag is all that separates this path from the reject listener, which passes
        // false for the same call.
        fragment.handleCallIntent(incomingCall, true);
    }
}
