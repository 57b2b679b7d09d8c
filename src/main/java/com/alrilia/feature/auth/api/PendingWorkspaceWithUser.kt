/*
 * Bundles a workspace, its user record, an invitation and the invitedBy value; it is both mapped
 * to JSON and Parcelable, so it can travel in Android bundles.
 */
package com.alrilia.feature.auth.api

import android.os.Parcelable
import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceUser
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PendingWorkspaceWithUser(
    val workspace: Workspace,
    val workspaceUser: WorkspaceUser,
    val invitation: Invitation,
    val invitedBy: String
) : Parcelable
