/*
 * Holds a channel's posting rules and decides, from the current user's workspace role, whether
 * that user may post.
 */
package com.alrilia.feature.channel.data

import channelsettings.PostingPermissionsGroup
import com.squareup.moshi.JsonClass
import app.workspace.WorkspacePreferences

@JsonClass(generateAdapter = true)
data class ChannelPostingPermissions(
  val allowThreads: Boolean,
  val allowMentions: Boolean,
  val postingPermissionsGroup: String,
  val workspaceUserIds: List<String>
) {

  fun canPost(workspaceContext: WorkspacePreferences): Boolean {
    return when (postingPermissionsGroup) {
      PostingPermissionsGroup.Everyone.type -> true
      PostingPermissionsGroup.EveryoneButGuests.type -> !workspaceContext.isGuest()
      PostingPermissionsGroup.Admins.type -> workspaceContext.isOwnerOrAdministrator()
      // Owners and administrators always pass; anyone else passes only if activeUserId appears in
      // workspaceUserIds, so an empty list admits owners and administrators alone.
      PostingPermissionsGroup.AdminsWithSelectedUsers.type -> {
        workspaceContext.isOwnerOrAdministrator() || workspaceContext.activeUserId in workspaceUserIds
      }
      // Unrecognised groups do not restrict posting
      else -> true
    }
  }
}
