/*
 * Reacts to any change in the checked state of the bound CompoundButton by asking the fragment to
 * recompute its button state; the new isChecked value itself is not passed on.
 */
package app.signup.workspace;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment;

public final class TermsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateWorkspaceNameFragment fragment;

    public TermsCheckedChangeListener(CreateWorkspaceNameFragment createWorkspaceNameFragment) {
        this.fragment = createWorkspaceNameFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int initialState = CreateWorkspaceNameFragment.INITIAL_STATE;
        CreateWorkspaceNameFragment createWorkspaceNameFragment = this.fragment;
        // Throws if the listener holds a null fragment, before updateButtonState is reached.
        Intrinsics.checkNotNullParameter(createWorkspaceNameFragment, "this$0");
        createWorkspaceNameFragment.updateButtonState();
    }
}
