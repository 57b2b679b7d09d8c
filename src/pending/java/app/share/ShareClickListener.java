/*
 * Click handler for the share screen that reads the current workspace from the fragment's view
 * model and, when the current destination offers the fromShareToChooseRecipient action, navigates
 * there with the workspace id as a string argument. A null workspace makes the click do nothing,
 * while a missing view model or workspace id ends in an exception instead of navigating.
 */
package app.share;

import android.os.Bundle;
import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.share.ShareFragment;
import com.alrilia.feature.workspace.Workspace;

import cp.k_2;

import j0.e_2;

import j3.g0_2;
import j3.m_2;

import java.util.HashMap;

public final class ShareClickListener implements View.OnClickListener {
    public final ShareFragment fragment;

    public ShareClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public final void onClick(View it) {
        int i = ShareFragment.NO_FLAGS;
        ShareFragment shareFragment = this.fragment;
        k_2.f("this$0", shareFragment);
        ShareViewModel shareViewModel = shareFragment.shareViewModel;
        if (shareViewModel != null) {
            // A null workspace skips the whole branch, so the click ends without navigating or
            // throwing.
            Workspace workspace = shareViewModel.workspace.d();
            if (workspace != null) {
                m_2 navController = e_2.d(shareFragment);
                HashMap<String, Object> map = new HashMap<>();
                String workspaceId = workspace.workspaceId;
                if (workspaceId != null) {
                    map.put("workspaceId", workspaceId);
                    k_2.f("<this>", navController);
                    // Navigate only if the current destination knows the action.
                    g0_2 currentDestination = navController.g();
                    if (currentDestination != null && currentDestination.q(R.id.fromShareToChooseRecipient) != null) {
                        Bundle bundle = new Bundle();
                        // Always true here, since workspaceId was put into the map just above, so
                        // the bundle always carries it.
                        if (map.containsKey("workspaceId")) {
                            bundle.putString("workspaceId", (String) map.get("workspaceId"));
                        }
                        navController.l(R.id.fromShareToChooseRecipient, bundle, null);
                    }
                } else {
                    throw new IllegalArgumentException("Argument \"workspaceId\" is marked as non-null but was passed a null value.");
                }
            }
        } else {
            // If k_2.l returns, throw null raises a NullPointerException, so a missing view model
            // never falls through silently.
            k_2.l("shareViewModel");
            throw null;
        }
    }
}
