/*
 * Dispatches a click on its kind. Kind 0 reports EndCall to the call controls' listener. Any other
 * kind acts on a profile bottom sheet: it calls S0 on the sheet, then calls refresh on the sheet's
 * b0 fragment when that fragment implements ProfileRefreshListener.
 */
package app.clicklisteners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.profile.ProfileRefreshListener;

import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

public final class ProfileSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ProfileSheetClickListener(int kind, Object owner) {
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
                    listener.onControlClicked(CallControlState.EndCall.INSTANCE);
                }
                break;
            }
            default: {
                // This cast is unchecked, so an owner of any other type throws ClassCastException
                // here.
                UserProfileBottomSheetDialogFragment fragment = (UserProfileBottomSheetDialogFragment) owner;
                fragment.S0();
                Fragment parent = fragment.b0;
                ProfileRefreshListener refreshListener;
                // The refresh is optional. When b0 is null or of another type, the instanceof test
                // fails and only the S0 call takes effect.
                if (parent instanceof ProfileRefreshListener) {
                    refreshListener = (ProfileRefreshListener) parent;
                } else {
                    refreshListener = null;
                }
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
                break;
            }
        }
    }
}
