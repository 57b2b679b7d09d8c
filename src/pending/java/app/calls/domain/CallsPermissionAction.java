/*
 * A Kotlin no-argument callback bound to a CallsFragment. Its classId picks one of two behaviours,
 * and both return Unit.
 */
package app.calls.domain;

import app.auth.FragmentUiKt;

import com.alrilia.R;
import com.alrilia.feature.calls.CallsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallsPermissionAction implements Function0 {
    public final int classId;
    public final CallsFragment fragment;

    @Override
    public final Object invoke() {
        CallsFragment callsFragment = this.fragment;
        // classId 0 starts the call: the fragment's call flow runs first, then the view model's
        // startCall.
        switch (this.classId) {
            case 0:
                int i = CallsFragment.INITIAL_INDEX;
                callsFragment.startCallFlow();
                callsFragment.getViewModel().startCall();
                return Unit.INSTANCE;
            // Any other classId shows a toast saying calls need the microphone permission, then
            // goes on to handleIncomingIntent.
            default:
                int i2 = CallsFragment.INITIAL_INDEX;
                FragmentUiKt.showToast$default(R.string.permission_request_microphone_for_calls, callsFragment);
                callsFragment.handleIncomingIntent();
                return Unit.INSTANCE;
        }
    }

    public CallsPermissionAction(CallsFragment callsFragment, int i) {
        this.classId = i;
        this.fragment = callsFragment;
    }
}
