/*
 * Hides the soft keyboard of the invite dialog's search field when the IME done action fires, and
 * does nothing for other actions.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import app.auth.ViewExtensionsKt;
import app.ui.binding.DialogFragmentInviteCallParticipantsBinding;

import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final InviteCallParticipantsDialogFragment fragment;

    public SearchEditorActionListener(InviteCallParticipantsDialogFragment inviteCallParticipantsDialogFragment) {
        this.fragment = inviteCallParticipantsDialogFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int defaultPosition = InviteCallParticipantsDialogFragment.DEFAULT_POSITION;
        // 6 is the IME "done" action
        if (actionId == 6) {
            DialogFragmentInviteCallParticipantsBinding inviteCallBinding = (DialogFragmentInviteCallParticipantsBinding) this.fragment.binding;
            // Throws NullPointerException if the fragment's binding is null, so this relies on the
            // dialog's view still being bound.
            Intrinsics.checkNotNull(inviteCallBinding);
            EditTextWithImageAndRelativeSpanRemoveInputFilter etSearch = inviteCallBinding.etSearch;
            Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
            ViewExtensionsKt.hideKeyboard(etSearch);
        }
        // Returning false reports the action as not consumed, for done as well as every other
        // action, so the TextView's default handling still runs.
        return false;
    }
}
