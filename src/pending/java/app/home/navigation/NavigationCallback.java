/*
 * Handles two navigation events for the horizontal navigation fragment, chosen by kind. Kind 0
 * receives a workspace picked in the drawer. Picking the active workspace just closes the drawer,
 * a workspace whose refresh token has expired brings up a session-expired dialog, and any other
 * workspace restarts the app through the splash screen. Any other kind receives a string, checks
 * only that it is non-null, and restarts through the splash screen with no extras. Neither restart
 * happens when the fragment has no activity.
 */
package app.home.navigation;

import android.content.Intent;

import app.auth.FragmentUiKt;
import app.binding.HorizontalNavigationBinding;
import app.dispatch3.ToolbarActionDispatcher;
import app.home.WorkspaceViewModel;
import app.workspace.NavigationDrawerWorkspaceUI;

import com.alrilia.R;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.initial.SplashActivity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBinding;

public final class NavigationCallback implements Function1 {

    public final HorizontalNavigationFragment fragment;
    public final int kind;

    public NavigationCallback(HorizontalNavigationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                NavigationDrawerWorkspaceUI workspace = (NavigationDrawerWorkspaceUI) obj;
                int startPageIndex = HorizontalNavigationFragment.startPageIndex;
                Intrinsics.checkNotNullParameter(workspace, "workspace");
                WorkspaceViewModel workspaceViewModel = this.fragment.workspaceViewModel;
                if (workspaceViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("workspaceViewModel");
                    throw null;
                }
                // areEqual is null-safe, so a null active id matches only a null workspace id, and
                // any other pairing falls through to the later branches.
                String workspaceId = workspaceViewModel.workspaceContext.getActiveWorkspaceId();
                String workspaceId2 = workspace.workspaceId;
                if (Intrinsics.areEqual(workspaceId2, workspaceId)) {
                    ViewBinding binding = this.fragment.binding;
                    // checkNotNull throws if the binding is null at this point.
                    Intrinsics.checkNotNull(binding);
                    ((HorizontalNavigationBinding) binding).drawerLayout.closeDrawer();
                } else if (workspace.isRefreshTokenExpired) {
                    // The workspace name fills the placeholder in the session-expired message.
                    String string = this.fragment.getResources().getString(R.string.session_expired_message, workspace.workspaceName);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // The dialog gets the session-expired title, the built message, and sign-in
                    // and cancel labels, with a ToolbarActionDispatcher made from 23 and this
                    // fragment as its callback.
                    FragmentUiKt.showDefaultDialog(this.fragment, R.string.session_expired_title, string, R.string.sign_in_confirm, R.string.cancel, new ToolbarActionDispatcher(23, this.fragment));
                } else {
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        // Restart from the splash screen in the chosen workspace, keeping any pending channel or thread.
                        Intent intent = new Intent(activity, SplashActivity.class);
                        // The chosen workspace id is passed to the splash screen. Each copied
                        // extra becomes null when the current intent, or that extra, is missing.
                        intent.putExtra("EXTRA_WORKSPACE_ID", workspaceId2);
                        Intent intent2 = activity.getIntent();
                        intent.putExtra("EXTRA_CHANNEL_ID", intent2 != null ? intent2.getStringExtra("EXTRA_CHANNEL_ID") : null);
                        Intent intent3 = activity.getIntent();
                        intent.putExtra("EXTRA_THREAD_ID", intent3 != null ? intent3.getStringExtra("EXTRA_THREAD_ID") : null);
                        activity.startActivity(intent);
                        // Finishing removes the current activity, so going back from the splash
                        // screen does not return to it.
                        activity.finish();
                    }
                }
                return Unit.INSTANCE;
            default:
                // Only a null check is made; the string's content does not change what happens.
                String str = (String) obj;
                int startPageIndex2 = HorizontalNavigationFragment.startPageIndex;
                Intrinsics.checkNotNullParameter(str, "it");
                FragmentActivity activity2 = this.fragment.getActivity();
                if (activity2 != null) {
                    // Unlike kind 0, no workspace, channel or thread extras are passed.
                    activity2.startActivity(new Intent(activity2, SplashActivity.class));
                    activity2.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
