/*
 * Handles clicks for three screens: the call controls, the set-status screen and the timing
 * settings screen. The branch is fixed when the listener is created. Each branch reaches its
 * screen only through the owner reference, so one class serves buttons on unrelated screens.
 */
package app.clicklisteners;

import androidx.navigation.fragment.NavHostFragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.FragmentContainerBinding;

import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.custom_status.CustomStatusActivity;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.settings.TimingFragment;

import app.channels.NavigationKt;

/**
 * Dispatches a click by kind: 0 sends Microphone to the call controls, 1 opens ClearAfterFragment,
 * and any other value runs NavHostFragment.findNavController(fragment).navigateUp() for a TimingFragment owner. The owner is cast to
 * the type its kind expects.
 */
public final class CustomStatusClickListener implements View.OnClickListener {
    /**
     * Must match the owner's type for that branch; the unchecked casts below throw
     * ClassCastException on a mismatch.
     */
    public final int kind;
    public final Object owner;

    public CustomStatusClickListener(int kind, Object owner) {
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
                    listener.onControlClicked(CallControlState.Microphone.INSTANCE);
                }
                break;
            }
            case 1: {
                // Kind 1 actually expects a SetStatusFragment owner. The fragment swap happens
                // only when its W result is a CustomStatusActivity, so any other result, including
                // null, leaves the click without effect.
                Fragment fragment = (SetStatusFragment) owner;
                FragmentActivity hostActivity = fragment.W();
                CustomStatusActivity activity;
                // The instanceof test is false for null as well, so one check covers both a
                // missing and a foreign host.
                if (hostActivity instanceof CustomStatusActivity) {
                    activity = (CustomStatusActivity) hostActivity;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    ClearAfterFragment clearAfterFragment = new ClearAfterFragment();
                    FragmentContainerBinding binding = activity.binding;
                    // Uses the id of the container view from the activity's binding as the target,
                    // so the binding must already be set. The remaining arguments are passed to
                    // replaceFragment unchanged.
                    NavigationKt.replaceFragment(activity, clearAfterFragment, binding.fragmentContainer.getId(), true,
                            false, 20);
                }
                break;
            }
            default: {
                TimingFragment fragment = (TimingFragment) owner;
                // findNavController throws IllegalStateException when the fragment is not hosted
                // by a NavHostFragment. navigateUp returns to the previous destination in that
                // graph.
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            }
        }
    }
}
