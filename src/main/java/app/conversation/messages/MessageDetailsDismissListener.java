/*
 * When the details dialog closes for any reason, this sends a back press through the fragment's
 * activity, so dismissing the dialog also leaves the screen.
 */
package app.conversation.messages;

import android.content.DialogInterface;

import com.alrilia.feature.conversation.MessageDetailsFragment;

public final class MessageDetailsDismissListener implements DialogInterface.OnDismissListener {
    public final MessageDetailsFragment fragment;

    public MessageDetailsDismissListener(MessageDetailsFragment messageDetailsFragment) {
        this.fragment = messageDetailsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
