/*
 * Handles two unrelated clicks on fragments. Variant 0 starts sharing a file from the file share
 * screen, and any other variant navigates up from the contact selection screen. The fragment field
 * is cast on each click to the screen that the variant expects.
 */
package app.conversation.files;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import androidx.navigation.fragment.NavHostFragment;

import app.conversation.actions.ConversationViewModel;
import com.alrilia.databinding.FragmentFileShareBinding;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;


public final class FragmentClickListener implements View.OnClickListener {
    // 0: send button of FileShareFragment, otherwise: back in SelectContactsFragment
    public final int variant;
    public final BaseFragment fragment;

    /**
     * Parameters come as fragment then variant, the reverse of the field order.
     */
    public FragmentClickListener(BaseFragment baseFragment, int i) {
        this.variant = i;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        BaseFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                FileShareFragment fileShareFragment = (FileShareFragment) baseFragment;
                int i2 = FileShareFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fileShareFragment, "this$0");
                ViewBinding viewBinding = fileShareFragment.getBinding();
                Intrinsics.checkNotNull(viewBinding);
                ((FragmentFileShareBinding) viewBinding).sendButton.setEnabled(false);
                String str = fileShareFragment.conversationId;
                if (str != null) {
                    // When canSendMessages is true, the share goes through the conversation view
                    // model with a FileShareRetryHandler that holds this fragment and the id. When
                    // it is false, the fragment's shareFileToChannel is used instead.
                    if (fileShareFragment.canSendMessages) {
                        ConversationViewModel conversationViewModel = fileShareFragment.conversationViewModel;
                        if (conversationViewModel != null) {
                            conversationViewModel.shareFile(str, new FileShareRetryHandler(fileShareFragment, str));
                        } else {
                            // An unset view model throws UninitializedPropertyAccessException, so
                            // the throw null after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("conversationViewModel");
                            throw null;
                        }
                    } else {
                        fileShareFragment.shareFileToChannel(str);
                    }
                }
                return;
            default:
                SelectContactsFragment selectContactsFragment = (SelectContactsFragment) baseFragment;
                int i3 = SelectContactsFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(selectContactsFragment, "this$0");
                // Pops the navigation back stack one level through the fragment's NavController.
                NavHostFragment.findNavController(selectContactsFragment).navigateUp();
                return;
        }
    }
}
