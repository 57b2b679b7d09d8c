/*
 * Dispatches a click on its kind. Kind 0 reports ScreenShare to the call controls' listener. Any
 * other kind takes the activity that W returns for a profile bottom sheet and calls perform on it
 * when it implements Action.
 */
package app.clicklisteners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.home.navigation.Action;

import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

public final class ProfileStatusClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ProfileStatusClickListener(int kind, Object owner) {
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
                    listener.onControlClicked(CallControlState.ScreenShare.INSTANCE);
                }
                break;
            }
            default: {
                // The owner is held as a plain Fragment after the cast, but the cast still throws
                // ClassCastException when the owner is of another type.
                Fragment fragment = (UserProfileBottomSheetDialogFragment) owner;
                FragmentActivity activity = fragment.W();
                Action action;
                // instanceof is false for null as well. A sheet whose W returns null, or an
                // activity that does not implement Action, therefore makes the click a no-op.
                if (activity instanceof Action) {
                    action = (Action) activity;
                } else {
                    action = null;
                }
                if (action != null) {
                    action.perform();
                }
                break;
            }
        }
    }
}
