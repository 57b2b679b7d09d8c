/*
 * Handles clicks for two screens, chosen by tmp. On the account creation form it validates input
 * and then joins through an invitation, accepts one, or creates a workspace, depending on which of
 * invitationCode and leadId are set; on the message actions sheet it forwards the chosen action to
 * the fragment's listener and dismisses the sheet. Each constructor fixes the mode and fills the
 * fields in the layout that its branch expects.
 */
package app.ui2;

import android.view.View;

import app.auth3.AcceptInvitationJob;
import app.auth3.AuthViewModel;
import app.auth3.JoinGroupJoinLinkCoroutine;
import com.alrilia.databinding.CreateAccountBinding;
import app.conversation.messages.MessageData;
import app.users.CommonUtils;

import kotlinx.coroutines.Dispatchers;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.custom_views.EditTextContainerView;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function3;

import kotlin.text.StringsKt;

public final class ClickHandler implements View.OnClickListener {
    public final Object binding;
    public final Object state;
    // Selects the behaviour: 0 for the create account submit button, 1 for a message action.
    public final int tmp;
    public final String value;

    public ClickHandler(MessageActionsBottomSheetDialogFragment fragment, MessageData uiState, String messageActionTag) {
        this.tmp = 1;
        this.binding = fragment;
        this.state = uiState;
        this.value = messageActionTag;
    }

    /**
     * In this mode the fields do not match their names: value holds the invitation code, state the
     * fragment and binding the lead id.
     */
    public ClickHandler(String invitationCode, CreateAccountFragment fragment, String leadId) {
        this.tmp = 0;
        this.value = invitationCode;
        this.state = fragment;
        this.binding = leadId;
    }

    @Override
    public final void onClick(View view) {
        int i = this.tmp;
        String str = this.value;
        Object obj = this.binding;
        Object obj2 = this.state;
        switch (i) {
            case 0: {
                CreateAccountFragment createAccountFragment = (CreateAccountFragment) obj2;
                String leadId = (String) obj;
                int stableFlags = CreateAccountFragment.stableFlags;
                // With an invitation code only the name and terms are validated; the organization
                // name is not read.
                if (str != null) {
                    CreateAccountBinding createAccountBinding = (CreateAccountBinding) createAccountFragment.viewBinding;
                    // Both validators are called before their results are tested, so neither is
                    // skipped when the other fails.
                    boolean validateName = createAccountFragment.validateName();
                    boolean termsAccepted = createAccountFragment.validateTermsAccepted();
                    if (validateName) {
                        if (termsAccepted) {
                            // Progress is shown only after validation passes and before the
                            // coroutine is launched on the IO dispatcher.
                            createAccountBinding.submitButton.setProgressVisible(true);
                            EditTextContainerView editTextContainerView = createAccountBinding.nameInput;
                            // A lead id selects JoinGroupJoinLinkCoroutine, which also receives
                            // the lead id; without one AcceptInvitationJob gets just the code and
                            // the trimmed name.
                            if (leadId != null) {
                                AuthViewModel viewModel = createAccountFragment.getViewModel();
                                String name = StringsKt.trim(editTextContainerView.getText()).toString();
                                BuildersKt.launch(CommonUtils.viewModelScope(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new JoinGroupJoinLinkCoroutine(viewModel, str, name, leadId, null));
                            } else {
                                AuthViewModel viewModel2 = createAccountFragment.getViewModel();
                                String name = StringsKt.trim(editTextContainerView.getText()).toString();
                                BuildersKt.launch(CommonUtils.viewModelScope(viewModel2), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new AcceptInvitationJob(viewModel2, str, name, null));
                            }
                        }
                    }
                } else if (leadId != null) {
                    // No invitation code but a lead id means creating a workspace; with neither
                    // set the click does nothing.
                    CreateAccountBinding createAccountBinding2 = (CreateAccountBinding) createAccountFragment.viewBinding;
                    boolean validateName2 = createAccountFragment.validateName();
                    CreateAccountBinding createAccountBinding3 = (CreateAccountBinding) createAccountFragment.viewBinding;
                    String organizationName = StringsKt.trim(createAccountBinding3.organizationNameInput.getText()).toString();
                    boolean blank = StringsKt.isBlank(organizationName);
                    EditTextContainerView editTextContainerView2 = createAccountBinding3.organizationNameInput;
                    boolean organizationNameValid;
                    // The trimmed organization name must be non-blank, pass
                    // CommonUtils.hasSpecialChars, and be at most 50 characters; e.g. "  Acme  "
                    // trims to "Acme", length 4, and passes the length check, while a 51-character
                    // name shows the error.
                    if (blank || CommonUtils.hasSpecialChars(organizationName) || organizationName.length() > 50) {
                        String error = createAccountFragment.getString(R.string.auth_error_invalid_organization_name);
                        editTextContainerView2.setError(error);
                        organizationNameValid = false;
                    } else {
                        // A valid name clears any earlier error by restoring the input's helper
                        // text.
                        editTextContainerView2.restoreHelperText();
                        organizationNameValid = true;
                    }
                    // Terms are validated even when earlier checks failed; all three results must
                    // be true to submit.
                    boolean termsAccepted2 = createAccountFragment.validateTermsAccepted();
                    if (validateName2 && organizationNameValid && termsAccepted2) {
                        createAccountBinding2.submitButton.setProgressVisible(true);
                        // Values are trimmed again from the binding rather than reused from the
                        // checks above; the last argument is passed as null.
                        createAccountFragment.getViewModel().createWorkspace(
                                StringsKt.trim(createAccountBinding2.organizationNameInput.getText()).toString(),
                                leadId,
                                StringsKt.trim(createAccountBinding2.nameInput.getText()).toString(),
                                null);
                    }
                }
                return;
            }
            default: {
                MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = (MessageActionsBottomSheetDialogFragment) obj;
                MessageData messageActionsUiState = (MessageData) obj2;
                Function3 actionListener = messageActionsBottomSheetDialogFragment.actionListener;
                // With no listener the action is dropped, but the sheet is still dismissed.
                if (actionListener != null) {
                    actionListener.invoke(messageActionsUiState.messageId, messageActionsUiState.channelId, str);
                }
                messageActionsBottomSheetDialogFragment.dismiss();
                return;
            }
        }
    }
}
