/*
 * Click listener bound to one incoming-call fragment and one call, acting on that call only when
 * the view is tapped.
 */
package app.calls.incoming;

import android.view.View;

import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Despite the name, this handler never calls handleCallIntent. It declines the captured call
 * through the view model.
 */
public final class LaunchCallClickListener implements View.OnClickListener {
    public final IncomingCallFragment fragment;
    public final CallAction.ReceiveIncomingCall incomingCall;

    public LaunchCallClickListener(IncomingCallFragment incomingCallFragment, CallAction.ReceiveIncomingCall receiveIncomingCall) {
        this.fragment = incomingCallFragment;
        this.incomingCall = receiveIncomingCall;
    }

    @Override
    public final void onClick(View view) {
        int i = IncomingCallFragment.DEFAULT_ID;
        IncomingCallFragment fragment = this.fragment;
        // Throws a NullPointerException before the view model is touched if either captured value
        // is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CallAction.ReceiveIncomingCall incomingCall = this.incomingCall;
        Intrinsics.checkNotNullParameter(incomingCall, "$incomingCall");
        // The view model is looked up through the fragment's incomingViewModel holder when the
        // click happens; the listener keeps no reference to it.
        IncomingCallViewModel incomingCallViewModel = fragment.incomingViewModel.getValue();
        incomingCallViewModel.declineCall(incomingCall);
    }
}
