/*
 * Shows a bottom sheet with a workspace's avatar, name, address and two actions. createBinding
 * inflates the layout and looks up each required child by id, and returns the binding only when
 * all of them are found. onViewCreated then reads a UiWorkspaceAction from the arguments under
 * ARG_WORKSPACE_ACTION and fills the views from it. The host assigns onSignOutRequested and
 * onInviteMembersClick, and clicks on the invite and sign-out items are forwarded to them; a click
 * does nothing if its callback is still null.
 */
package com.alrilia.feature.home.navigation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.WorkspaceActionsBottomSheetBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.custom_views.ItemBottomSheetView
import app.insets.setDebouncedClickListener
import app.workspace.UiWorkspaceAction

class WorkspaceActionsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<WorkspaceActionsBottomSheetBinding>() {

    /**
     * Receives the workspace id and name when sign-out is clicked; it has to be assigned before
     * the click, because a null value makes the click do nothing.
     */
    var onSignOutRequested: ((String, String) -> Unit)? = null
    var onInviteMembersClick: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WorkspaceActionsBottomSheetBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_workspace_actions, container, false)
        // Tracks the view being looked up so the error can name the missing one
        var id = R.id.avatarView
        // Each lookup runs only after the previous one succeeds, so the first missing view ends
        // the chain while id still holds that view's resource.
        val avatarView = ViewBindings.findChildViewById<View>(view, R.id.avatarView) as AvatarStatusView?
        if (avatarView != null) {
            id = R.id.divider
            // The divider is only checked for presence and is not passed to the binding.
            if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                id = R.id.itemInviteMembers
                val itemInviteMembers = ViewBindings.findChildViewById<View>(view, R.id.itemInviteMembers) as ItemBottomSheetView?
                if (itemInviteMembers != null) {
                    id = R.id.itemSignout
                    val itemSignout = ViewBindings.findChildViewById<View>(view, R.id.itemSignout) as ItemBottomSheetView?
                    if (itemSignout != null) {
                        id = R.id.tvWorkspaceName
                        val tvWorkspaceName = ViewBindings.findChildViewById<View>(view, R.id.tvWorkspaceName) as TextView?
                        if (tvWorkspaceName != null) {
                            id = R.id.tvWorkspaceUrl
                            val tvWorkspaceUrl = ViewBindings.findChildViewById<View>(view, R.id.tvWorkspaceUrl) as TextView?
                            if (tvWorkspaceUrl != null) {
                                // The root view is cast to ConstraintLayout, so the layout's root
                                // element must be one.
                                return WorkspaceActionsBottomSheetBinding(
                                    view as ConstraintLayout,
                                    avatarView,
                                    itemInviteMembers,
                                    itemSignout,
                                    tvWorkspaceName,
                                    tvWorkspaceUrl,
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed; for example, if every view before
        // tvWorkspaceUrl was found, id is R.id.tvWorkspaceUrl and the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        // On API 33 and above the typed getParcelable is used; older versions use the deprecated
        // untyped call with an as? cast, so a value of another type becomes null.
        val workspaceAction: UiWorkspaceAction? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("ARG_WORKSPACE_ACTION", UiWorkspaceAction::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("ARG_WORKSPACE_ACTION") as? UiWorkspaceAction
            }
        // When the argument is missing or is not a UiWorkspaceAction, no view is filled and no
        // click listener is attached.
        workspaceAction?.let {
            binding.avatarView.setAvatar(
                AvatarArgument.ImageUrlOrText(
                    url = workspaceAction.avatarPath?.scaledPath,
                    fallbackText = workspaceAction.workspaceName
                )
            )
            binding.tvWorkspaceName.text = workspaceAction.workspaceName
            binding.tvWorkspaceUrl.text = requireContext().getString(
                R.string.auth_workspace_url,
                workspaceAction.uniqueIdentifier,
            )
            // The invite item is hidden without invite permission, but its click listener is still
            // attached.
            binding.itemInviteMembers.isVisible = workspaceAction.hasInvitePermission
            binding.itemInviteMembers.setDebouncedClickListener { onInviteMembersClick?.invoke() }
            binding.itemSignout.setDebouncedClickListener {
                    // workspaceId is passed first and the workspace name second, matching the two
                    // String parameters of onSignOutRequested.
                    onSignOutRequested?.invoke(workspaceAction.workspaceId, workspaceAction.workspaceName)
            }
        }
    }
}
