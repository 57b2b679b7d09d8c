/*
 * A callback bound to a CallsFragment. Whatever classId holds, invoking it runs the fragment's
 * startCallFlow and returns Unit.
 */
package app.calls.domain;

import com.alrilia.feature.calls.CallsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallsToggleAction implements Function0 {
    public final int classId;
    public final CallsFragment fragment;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CallsFragment callsFragment = this.fragment;
        // Both branches do the same work, so the id given to the constructor does not change the
        // outcome.
        switch (this.classId) {
            case 0:
                int i = CallsFragment.INITIAL_INDEX;
                callsFragment.startCallFlow();
                break;
            default:
                int i2 = CallsFragment.INITIAL_INDEX;
                callsFragment.startCallFlow();
                break;
        }
        return Unit.INSTANCE;
    }

    public CallsToggleAction(CallsFragment callsFragment, int i) {
        this.classId = i;
        this.fragment = callsFragment;
    }
}
