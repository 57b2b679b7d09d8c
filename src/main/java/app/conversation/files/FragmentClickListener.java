package app.conversation.files;

import android.view.View;

import app.conversation.messages.ConversationViewModel;
import app.ui.binding.FileShareBinding;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;

import cp.k_2;

/**
 * variant must match the fragment type: 0 needs a FileShareFragment, and any other value a
 * SelectContactsFragment. Otherwise the cast throws ClassCastException on click.
 */
public final class FragmentClickListener implements View.OnClickListener {
    // 0: send button of FileShareFragment, otherwise: back in SelectContactsFragment
    public final int variant;
    public final BaseFragment fragment;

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
                k_2.f("this$0", fileShareFragment);
                // The send button is disabled before any check, so a further tap cannot start a
                // second share from this handler.
                k4.a_2 viewBinding = fileShareFragment.binding;
                k_2.c(viewBinding);
                ((FileShareBinding) viewBinding).sendButton.setEnabled(false);
                String str = fileShareFragment.conversationId;
                // A null conversationId sends nothing.
                if (str != null) {
                    // canSendMessages picks the view-model share with a retry handler. Otherwise
                    // the file goes through shareFileToChannel.
                    if (fileShareFragment.canSendMessages) {
                        ConversationViewModel conversationViewModel = fileShareFragment.conversationViewModel;
                        if (conversationViewModel != null) {
                            conversationViewModel.shareFile(str, new FileShareRetryHandler(fileShareFragment, str));
                        } else {
                            // Reached only when conversationViewModel was never assigned; this
                            // branch never returns normally.
                            k_2.l("conversationViewModel");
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
                k_2.f("this$0", selectContactsFragment);
                j0.e_2.d(selectContactsFragment).o();
                return;
        }
    }
}
