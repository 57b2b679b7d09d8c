/*
 * Click listener serving three fragments by type: 0 hides the keyboard and goes back from message
 * details, 1 calls T0 on the emoji search dialog, and any other value calls onOptionClick(true) on
 * the add-workspace fragment. The fragment is cast on click, so the type must match the fragment
 * passed in.
 */
package app.conversation.messages;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.ViewUtilsKt;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.emoji.EmojiSearchDialogFragment;
import com.alrilia.feature.workspace.add.AddWorkspaceFragment;

public final class FragmentActionClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public FragmentActionClickListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 0: {
                Fragment detailsFragment = (MessageDetailsFragment) fragment;
                // The keyboard is hidden first, while the fragment is still attached, and only
                // then is the back press sent.
                ViewUtilsKt.hideKeyboardIn(detailsFragment.M0());
                detailsFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                DialogFragment dialogFragment = (EmojiSearchDialogFragment) fragment;
                dialogFragment.T0();
                return;
            }
            default: {
                AddWorkspaceFragment addWorkspaceFragment = (AddWorkspaceFragment) fragment;
                addWorkspaceFragment.onOptionClick(true);
                return;
            }
        }
    }
}
