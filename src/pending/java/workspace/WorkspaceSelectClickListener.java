/*
 * One click listener class serves three screens, chosen by kind at construction: 0 for workspace
 * selection, 1 for the attachment adapter, and any other value for notifications. target holds the
 * object that the chosen branch casts and acts on, so kind and target must match or the cast
 * throws ClassCastException.
 */
package workspace;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.conversation.SharedMessageItem;

import attachments.adapter.AttachmentAdapter;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment;
import com.alrilia.feature.settings.NotificationsFragment;


import j3.g0_2;
import j3.m_2;

public final class WorkspaceSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public WorkspaceSelectClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                WorkspaceSelectFragment fragment = (WorkspaceSelectFragment) target;
                int defaultIndex = WorkspaceSelectFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // In the OAuth flow the hosting activity is finished if the fragment still has
                // one; otherwise p() is called on the fragment's NavController.
                if (fragment.isOAuthFlow) {
                    Activity activity = fragment.W();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    m_2 navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
                    navController.p();
                }
                break;
            case 1:
                AttachmentAdapter attachmentAdapter = (AttachmentAdapter) target;
                int viewType = AttachmentAdapter.AttachmentViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(attachmentAdapter, "this$0");
                SharedMessageItem message = attachmentAdapter.message;
                // Nothing happens while the adapter has no message; otherwise the message goes to
                // the adapter's onMessageClick callback.
                if (message != null) {
                    attachmentAdapter.onMessageClick.c(message);
                }
                break;
            default:
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                int defaultValue5 = NotificationsFragment.DEFAULT_VALUE5;
                Intrinsics.checkNotNullParameter(notificationsFragment, "this$0");
                m_2 navController = androidx.navigation.fragment.NavHostFragment.findNavController(notificationsFragment);
                Bundle bundle = new Bundle();
                Intrinsics.checkNotNullParameter(navController, "<this>");
                g0_2 currentBackStackEntry = navController.g();
                // Navigation runs only when a current back stack entry exists and its q call
                // returns non-null for toNotifyMeAboutFragment; an empty Bundle is sent as the
                // arguments.
                if (currentBackStackEntry != null && currentBackStackEntry.q(R.id.toNotifyMeAboutFragment) != null) {
                    navController.l(R.id.toNotifyMeAboutFragment, bundle, null);
                }
                break;
        }
    }
}
