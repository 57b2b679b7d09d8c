/*
 * One shared click listener whose behaviour is chosen by kind. Kind 0 forwards a tapped
 * workspace's id to the drawer adapter's callback. Any other kind opens an e-mail composer
 * addressed to a profile user. target and payload are untyped, and each branch casts them to the
 * types it needs.
 */
package app.ui.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.profile.UserProfileData;

import kotlin.jvm.functions.Function1;

import com.alrilia.R;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.workspace.Workspace;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload, while the fields are stored in a different order.
     * For kind 0 pass a WorkspaceDrawerAdapter and a Workspace. For any other kind pass a
     * UserProfileBottomSheetDialogFragment and a UserProfileData, or the casts below throw
     * ClassCastException.
     */
    public ActionClickListener(Object localReference, int kind, Object payload) {
        this.kind = kind;
        this.target = localReference;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // 0: a workspace row was tapped; otherwise: the e-mail action of a user profile
        switch (kind) {
            case 0:
                WorkspaceDrawerAdapter workspaceDrawerAdapter = (WorkspaceDrawerAdapter) target;
                Workspace workspace = (Workspace) payload;
                Intrinsics.checkNotNullParameter(workspaceDrawerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(workspace, "$item");
                Function1 listener = workspaceDrawerAdapter.onWorkspaceClick;
                // The workspace callback is optional. While it is unset, tapping a workspace row
                // does nothing.
                if (listener != null) {
                    listener.invoke(workspace.workspaceId);
                }
                return;
            default:
                UserProfileBottomSheetDialogFragment dialogFragment = (UserProfileBottomSheetDialogFragment) target;
                UserProfileData user = (UserProfileData) payload;
                int defaultIndex = UserProfileBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                Intrinsics.checkNotNullParameter(user.getEmail(), "sendTo");
                try {
                    // SENDTO with a bare mailto: URI limits handlers to e-mail apps. The recipient
                    // goes in the EXTRA_EMAIL string array rather than the URI.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{user.getEmail()});
                    dialogFragment.R0(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(dialogFragment.Y(), dialogFragment.e0(R.string.generic_error), 0).show();
                    return;
                }
        }
    }
}
