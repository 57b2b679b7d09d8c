/*
 * Dispatches a click on its kind. Kind 0 reports Speaker to the call controls' listener when one
 * is set. Kind 1 runs the owner itself as a no-argument callback. Any other kind finishes the
 * activity that hosts the owning InvitePeopleFragment.
 */
package app.clicklisteners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.home.invite.InvitePeopleFragment;

public final class InviteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public InviteClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallControlsView controls = (CallControlsView) owner;
                CallControlsListener listener = controls.controlsListener;
                if (listener != null) {
                    listener.onControlClicked(CallControlState.Speaker.INSTANCE);
                }
                break;
            }
            case 1: {
                // Unlike the other branches, this one has no null guard: the owner is the
                // callback, so it must be non-null or the call throws.
                Function0 onClick = (Function0) owner;
                onClick.invoke();
                break;
            }
            default: {
                Fragment fragment = (InvitePeopleFragment) owner;
                // getActivity returns null once the fragment is detached, so a late click is
                // ignored instead of crashing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
        }
    }
}
