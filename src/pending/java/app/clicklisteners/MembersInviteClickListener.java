/*
 * Routes a click to one of five actions, chosen by the kind fixed at construction: a Camera event
 * for a CallControlsView, back navigation from a view, adding a typed email on the invite screen,
 * starting a direct call from a profile sheet, or closing the share screen. The owner is cast to
 * the type its kind expects when the click arrives, so a mismatch throws ClassCastException then.
 */
package app.clicklisteners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.AlriliaCallsActivity;
import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.share.ShareFragment;

import app.invite.emails.InvitePeopleViewModel;
import app.ui.binding.FragmentInvitePeopleBinding;

import androidx.navigation.Navigation;

import androidx.viewbinding.ViewBinding;

/**
 * Kind 0 sends Camera, 1 calls Navigation.findNavController(view).navigateUp(), 2 adds the typed email, 3 starts a direct call,
 * and any other value runs the share screen's close handler.
 */
public final class MembersInviteClickListener implements View.OnClickListener {
    /**
     * 0 through 3 each have a branch; every other value, including negatives, runs the
     * share-screen close handler.
     */
    public final int kind;
    public final Object owner;

    public MembersInviteClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallControlsView controls = (CallControlsView) owner;
                CallControlsListener listener = controls.controlsListener;
                // With no listener attached, the Camera click is dropped.
                if (listener != null) {
                    listener.onControlClicked(CallControlState.Camera.INSTANCE);
                }
                break;
            }
            case 1: {
                View targetView = (View) owner;
                // The nav controller is found from the owner view, not from the clicked view
                // passed to onClick.
                Navigation.findNavController(targetView).navigateUp();
                break;
            }
            case 2: {
                InvitePeopleFragment fragment = (InvitePeopleFragment) owner;
                InvitePeopleViewModel viewModel = fragment.viewModel;
                androidx.viewbinding.ViewBinding binding = fragment.getViewBinding();
                // The field text is passed exactly as typed, without trimming.
                viewModel.addEmail(((FragmentInvitePeopleBinding) binding).emailInput.getText().toString(),
                        new InvitePeopleFragment.EmailFieldResetHandler(fragment));
                break;
            }
            case 3: {
                Fragment fragment = (UserProfileBottomSheetDialogFragment) owner;
                // requireContext throws IllegalStateException if the sheet is not attached to a
                // context.
                Context context = fragment.requireContext();
                // The callee id is read under the key "ARG_USER_ID", so it must match the key used
                // when the sheet's arguments were built.
                String userId = fragment.K0().getString("ARG_USER_ID");
                AlriliaCallsActivity.Companion.start(context, new CallIntentData.DirectCall(null, userId, false));
                break;
            }
            default: {
                ShareFragment fragment = (ShareFragment) owner;
                fragment.closeHandler.handle();
                break;
            }
        }
    }
}
