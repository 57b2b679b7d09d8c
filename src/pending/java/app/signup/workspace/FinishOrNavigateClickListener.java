/*
 * Handles a click for a CreateWorkspaceNameFragment by reading its navigation arguments. In the
 * OAuth flow it finishes the Activity returned by W; otherwise it calls p on the fragment's
 * NavController.
 */
package app.signup.workspace;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import android.view.View;

import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment;

public final class FinishOrNavigateClickListener implements View.OnClickListener {
    public final CreateWorkspaceNameFragment fragment;

    public FinishOrNavigateClickListener(CreateWorkspaceNameFragment createWorkspaceNameFragment) {
        this.fragment = createWorkspaceNameFragment;
    }

    @Override
    public final void onClick(View view) {
        int initialState = CreateWorkspaceNameFragment.INITIAL_STATE;
        CreateWorkspaceNameFragment createWorkspaceNameFragment = this.fragment;
        // Throws if the listener was built with a null fragment.
        Intrinsics.checkNotNullParameter(createWorkspaceNameFragment, "this$0");
        if (((CreateWorkspaceNameFragmentArgs) ((oo.h_2) createWorkspaceNameFragment.navArgs).getValue()).isOAuthFlow()) {
            Activity activity = createWorkspaceNameFragment.W();
            // When W returns null, the click does nothing and no navigation happens.
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        androidx.navigation.fragment.NavHostFragment.findNavController(createWorkspaceNameFragment).p();
    }
}
