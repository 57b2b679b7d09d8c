package app.calls.incoming;

import android.view.View;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment;

import cp.k_2;

import mp.d0_2;

/**
 * Despite the name, this handler never calls handleCallIntent. It builds
 * IncomingCallViewModel$declineCall$1 for the captured call.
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
        k_2.f("this$0", fragment);
        CallAction.ReceiveIncomingCall incomingCall = this.incomingCall;
        k_2.f("$incomingCall", incomingCall);
        // The view model is read from the fragment at click time, not at construction. It supplies
        // both the scope and the ioDispatcher used below.
        IncomingCallViewModel incomingCallViewModel = (IncomingCallViewModel) fragment.incomingViewModel.getValue();
        d0_2 viewModelScope = h1.b_2.c(incomingCallViewModel);
        IncomingCallViewModel$declineCall$1 incomingCallViewModel$declineCall$1 = new IncomingCallViewModel$declineCall$1(incomingCallViewModel, incomingCall, null);
        f0_2.e(viewModelScope, incomingCallViewModel.ioDispatcher, null, incomingCallViewModel$declineCall$1, 2);
    }
}
