/*
 * Dialog button handler that first dismisses the dialog, then takes the fragment's workspace view
 * model and calls withWorkspaceId with a NavigateToSplashFunction built from the same fragment.
 */
package app.home.navigation;

import android.content.DialogInterface;

import home.WorkspaceViewModel;

import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final HorizontalNavigationFragment fragment;

    public DialogDismissListener(HorizontalNavigationFragment horizontalNavigationFragment) {
        this.fragment = horizontalNavigationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HorizontalNavigationFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Dismissal happens before the view model check, so the dialog is already closed if that
        // check throws.
        dialogInterface.dismiss();
        WorkspaceViewModel viewModel = fragment.workspaceViewModel;
        // An unassigned workspaceViewModel raises Kotlin's uninitialized-property exception naming
        // the field, not a bare NullPointerException.
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workspaceViewModel");
            throw null;
        }

        viewModel.withWorkspaceId(new NavigateToSplashFunction(fragment));
    }
}
