/*
 * Dispatches a view click to one of three actions chosen by `kind`, each treating `target` as a
 * different type. Kind 0 asks a WorkspaceSelectFragment to navigate to workspace creation. Kind 1
 * hands the id of an AttachmentAdapter's current message to its onTextClick. Every other kind
 * finds the NavController of a NotificationsFragment and may navigate with
 * R.id.toNotificationsTiming. Both fields are fixed at construction and are not checked until the
 * click, so a target of the wrong type for its kind fails with a ClassCastException only when the
 * view is tapped.
 */
package workspace;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import app.conversation.SharedMessageItem;

import attachments.adapter.AttachmentAdapter;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment;
import com.alrilia.feature.settings.NotificationsFragment;


import j3.g0_2;
import j3.m_2;

/**
 * Same kind layout as WorkspaceSelectClickListener, but the clicks lead to other destinations.
 */
public final class NotificationsClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 and 1 have their own cases, and any other value, negatives
     * included, takes the default branch.
     */
    public final int kind;
    /**
     * Cast in onClick to the type its kind needs: WorkspaceSelectFragment for 0, AttachmentAdapter
     * for 1, NotificationsFragment otherwise.
     */
    public final Object target;

    public NotificationsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                WorkspaceSelectFragment fragment = (WorkspaceSelectFragment) target;
                int defaultIndex = WorkspaceSelectFragment.DEFAULT_INDEX;
                // A null target passes the cast above and is stopped here with an exception,
                // before any call on it; the other two branches do the same.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // false is always passed here.
                fragment.navigateToCreateWorkspace(false);
                break;
            case 1:
                AttachmentAdapter attachmentAdapter = (AttachmentAdapter) target;
                int viewType = AttachmentAdapter.AttachmentViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(attachmentAdapter, "this$0");
                // The message is read at click time, so the adapter's message at that moment is
                // used, not the one present when the listener was built.
                SharedMessageItem message = attachmentAdapter.message;
                // Both the message and its sharedInMessageId must be non-null; otherwise the click
                // is ignored.
                if (message != null) {
                    String sharedInMessageId = message.sharedInMessageId;
                    if (sharedInMessageId != null) {
                        attachmentAdapter.onTextClick.c(sharedInMessageId);
                    }
                }
                break;
            default:
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                int defaultValue5 = NotificationsFragment.DEFAULT_VALUE5;
                Intrinsics.checkNotNullParameter(notificationsFragment, "this$0");
                // Throws IllegalStateException when the fragment is not inside a navigation host,
                // so this kind needs a fragment hosted by NavHostFragment.
                m_2 navController = androidx.navigation.fragment.NavHostFragment.findNavController(notificationsFragment);
                Bundle bundle = new Bundle();
                Intrinsics.checkNotNullParameter(navController, "<this>");
                g0_2 currentBackStackEntry = navController.g();
                // Navigation only happens when the current entry exists and its lookup of
                // toNotificationsTiming returns non-null. An empty Bundle is sent.
                if (currentBackStackEntry != null && currentBackStackEntry.q(R.id.toNotificationsTiming) != null) {
                    navController.l(R.id.toNotificationsTiming, bundle, null);
                }
                break;
        }
    }
}
