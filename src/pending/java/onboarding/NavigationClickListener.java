/*
 * One click listener serves two unrelated views, switching on `kind`. Kind 0 casts `target` to
 * `GetStartedFragment` and navigates to the workspace entry screen. Any other kind casts `target`
 * to `SharedFilesViewHolder` and forwards the attachment's author link as a LINK action, but only
 * when it is a valid URL. A `target` that does not match `kind` makes the cast throw.
 */
package onboarding;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.GetStartedFragment;

import app.filepreview.ui.SharedFilesViewHolder;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import messageui.ClickAction;
import app.messageui.MessageAttachmentUi;

@SuppressWarnings("unused")
public final class NavigationClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;
    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onClick(View view) {
        String url;
        switch (kind) {
            case 0: {
                GetStartedFragment fragment = (GetStartedFragment) target;
                int _unused_int3 = GetStartedFragment.DEFAULT_VALUE3;
                NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
                // The bundle stays empty, so the destination receives no arguments.
                Bundle bundle = new Bundle();
                // This is null when the controller has no graph yet, and then nothing happens.
                NavDestination graph = navController.getCurrentDestination();
                // navigate only if the current graph knows the action
                if (graph != null && graph.getAction(R.id.actionFromGetStartedToWorkspaceEntry) != null) {
                    // `navigate` throws `IllegalArgumentException` for an action the current
                    // destination cannot resolve, which the check above prevents.
                    navController.navigate(R.id.actionFromGetStartedToWorkspaceEntry, bundle, null);
                }
                break;
            }
            default:
                SharedFilesViewHolder holder = (SharedFilesViewHolder) target;
                int _unused_int = SharedFilesViewHolder.NONE;
                MessageAttachmentUi messageAttachmentUi = holder.messageContent;
                // With no attachment the url is null, and `URLUtil.isValidUrl` returns false for
                // null, so the listener is not called.
                url = messageAttachmentUi != null ? messageAttachmentUi.authorLink : null;
                if (URLUtil.isValidUrl(url)) {
                    holder.listener.onAttachmentAction(url, ClickAction.LINK);
                }
        }
    }
}
