/*
 * On click, hides the keyboard under the failed-message sheet's root view and asks for
 * confirmation before deleting the failed message. Two action objects built from the fragment are
 * handed to showConfirmationDialog along with the title, body and button text, all read from
 * string resources at click time. Nothing is deleted in this method; deletion is left to the
 * DeleteFailedMessageAction passed to the dialog.
 */
package app.conversation.messages;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.DialogUtilsKt;
import app.ui.ViewUtilsKt;
import binding.DialogFragmentMessageFailedActionsBinding;
import com.alrilia.R;
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment;

public final class MessageFailedActionsClickListener implements View.OnClickListener {
    public final DialogFragmentMessageFailedActionsBinding binding;
    public final MessageFailedActionsBottomSheetDialogFragment fragment;

    public MessageFailedActionsClickListener(DialogFragmentMessageFailedActionsBinding messageFailedActionsBinding, MessageFailedActionsBottomSheetDialogFragment messageFailedActionsBottomSheetDialogFragment) {
        this.binding = messageFailedActionsBinding;
        this.fragment = messageFailedActionsBottomSheetDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MessageFailedActionsBottomSheetDialogFragment fragment = this.fragment;
        ConstraintLayout root = this.binding.getRoot();
        // Hiding uses the binding's root view, so the binding must still be valid when the click
        // arrives.
        ViewUtilsKt.hideKeyboard(root);
        DeleteFailedMessageAction deleteAction = new DeleteFailedMessageAction(fragment);
        DeleteDialogDismissAction dismissAction = new DeleteDialogDismissAction(fragment);
        String title = fragment.getString(R.string.delete_message);
        String message = fragment.getString(R.string.delete_message_info);
        String positiveText = fragment.getString(R.string.delete);
        DialogUtilsKt.showConfirmationDialog(fragment, deleteAction, dismissAction, title, message, positiveText);
    }
}
