/*
 * Routes a click to one of three actions, chosen by the kind fixed at construction: a Speaker
 * event for a CallControlsView, a password-visibility toggle for an EditTextContainerView, or
 * sending the selected invitations from an InvitePeopleFragment. The owner is stored as Object and
 * cast only when the click arrives, so an owner of the wrong type for its kind throws
 * ClassCastException then, not at construction.
 */
package app.clicklisteners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.invite.emails.InvitePeopleViewModel;
import app.invite.emails.IsSuccessCallback;
import app.invite.emails.SendInvitations;
import com.alrilia.databinding.EditTextContainerBinding;
import app.ui.binding.FragmentInvitePeopleBinding;
import app.ui.common2.BaseViewModel;

import com.alrilia.R;
import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.custom_views.EditTextContainerView;
import com.alrilia.feature.home.invite.InvitePeopleFragment;

import java.util.List;

import androidx.viewbinding.ViewBinding;

/**
 * Kind 0 sends Speaker. Kind 1 toggles password visibility in an EditTextContainerView. Any other
 * value sends the selected invitations from InvitePeopleFragment.
 */
public final class InviteFieldClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches; every other value, including negatives, sends
     * invitations.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; both fields are final, so one listener keeps a single
     * behaviour.
     */
    public final Object owner;

    public InviteFieldClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallControlsView controls = (CallControlsView) owner;
                CallControlsListener listener = controls.controlsListener;
                // With no listener attached, the Speaker click is dropped.
                if (listener != null) {
                    listener.onControlClicked(CallControlState.Speaker.INSTANCE);
                }
                break;
            }
            case 1: {
                EditTextContainerView container = (EditTextContainerView) owner;
                EditTextContainerBinding binding = container.binding;
                // The input type is read before any change, so a single click switches it at most
                // once.
                int inputType = binding.editText.getInputType();
                ImageView toggleIcon = binding.toggleIcon;
                EditText editText = binding.editText;
                // 145: visible password text, 129: hidden password text
                if (inputType == 145) {
                    // Hiding the text also switches the icon, so the icon always matches the state
                    // just set.
                    editText.setInputType(129);
                    toggleIcon.setImageResource(R.drawable.ic_visibility_off);
                } else if (inputType == 129) {
                    editText.setInputType(145);
                    toggleIcon.setImageResource(R.drawable.ic_visibility_on);
                }
                // Runs for every input type and places the caret after the last character.
                editText.setSelection(editText.getText().length());
                break;
            }
            default: {
                InvitePeopleFragment fragment = (InvitePeopleFragment) owner;
                // The generic binding is cast to FragmentInvitePeopleBinding to reach the send
                // button, which is disabled before the request starts; this branch never
                // re-enables it.
                androidx.viewbinding.ViewBinding binding = fragment.getViewBinding();
                ((FragmentInvitePeopleBinding) binding).sendButton.setEnabled(false);
                InvitePeopleViewModel viewModel = fragment.viewModel;
                InvitePeopleFragment.InviteResultHandler resultHandler =
                        new InvitePeopleFragment.InviteResultHandler(fragment);
                // The email list is read once, at click time; emails added later are not part of
                // this send.
                List emails = (List) viewModel.selectedEmails.getValue();
                // SendInvitations does the sending inside the view model, and IsSuccessCallback
                // passes the outcome to the fragment's InviteResultHandler.
                BaseViewModel.launch(viewModel, new SendInvitations(viewModel, emails, null),
                        new IsSuccessCallback(resultHandler), 1);
                break;
            }
        }
    }
}
