/*
 * A callback tied to a CallsFragment whose classId selects either a microphone permission request
 * or a size lookup.
 */
package app.calls.domain;

import app.users.CommonUtils;

import com.alrilia.R;
import com.alrilia.feature.calls.CallsFragment;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordAudioPermissionAction implements Function0 {
    public final int classId;
    public final CallsFragment fragment;

    @Override
    public final Object invoke() {
        CallsFragment callsFragment = this.fragment;
        switch (this.classId) {
            case 0:
                // Id 0 asks the microphone permission launcher for RECORD_AUDIO, passed as a
                // one-element String array with no launch options, and returns Unit.
                callsFragment.microphonePermissionLauncher.launch(((Collection) CommonUtils.singletonList2("android.permission.RECORD_AUDIO")).toArray(new String[0]), null);
                break;
            default:
                int i = CallsFragment.INITIAL_INDEX;
                // Other ids return the controls container size in pixels, truncated to an int and
                // boxed as an Integer instead of Unit. For example, 96.6 becomes 96.
                return Integer.valueOf((int) callsFragment.getResources().getDimension(R.dimen.call_controls_container_size));
        }
        return Unit.INSTANCE;
    }

    public RecordAudioPermissionAction(CallsFragment callsFragment, int i) {
        this.classId = i;
        this.fragment = callsFragment;
    }
}
