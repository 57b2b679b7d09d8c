/*
 * Adapts the fragment's continue handler to the View.OnClickListener interface, so any view it is
 * set on triggers that handler.
 */
package app.signup.workspace;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment;

/**
 * Forwards continue clicks to the fragment given at construction; the clicked view is ignored.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final CreateWorkspaceNameFragment fragment;

    public ContinueClickListener(CreateWorkspaceNameFragment createWorkspaceNameFragment) {
        this.fragment = createWorkspaceNameFragment;
    }

    @Override
    public final void onClick(View view) {
        int initialState = CreateWorkspaceNameFragment.INITIAL_STATE;
        CreateWorkspaceNameFragment createWorkspaceNameFragment = this.fragment;
        // The null check runs on every click, so a listener built with a null fragment fails only
        // when clicked, throwing before onContinueClicked is reached.
        Intrinsics.checkNotNullParameter(createWorkspaceNameFragment, "this$0");
        createWorkspaceNameFragment.onContinueClicked();
    }
}
