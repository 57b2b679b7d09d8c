/*
 * A no-argument callback tied to a CallsFragment. Its classId chooses between supplying a value
 * and starting a call.
 */
package app.calls.domain;

import com.alrilia.feature.calls.CallsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallsRetryAction implements Function0 {
    public final int classId;
    public final CallsFragment fragment;

    @Override
    public final Object invoke() {
        CallsFragment callsFragment = this.fragment;
        switch (this.classId) {
            case 0:
                int i = CallsFragment.INITIAL_INDEX;
                // Id 0 returns the fragment's view model factory instead of Unit, so callers use
                // this instance as a supplier.
                return callsFragment.getViewModelFactory();
            default:
                // Any other id starts the call flow, then asks the view model to start the call,
                // and yields Unit.
                int i2 = CallsFragment.INITIAL_INDEX;
                callsFragment.startCallFlow();
                callsFragment.getViewModel().startCall();
                break;
        }
        return Unit.INSTANCE;
    }

    public CallsRetryAction(CallsFragment callsFragment, int i) {
        this.classId = i;
        this.fragment = callsFragment;
    }
}
