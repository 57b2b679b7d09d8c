/*
 * Groups the workspace's five permission sections, each required and non-null; Moshi codegen
 * generates its JSON adapter from this declaration.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkspacePermissions(
        val messagePermissions: MessagePermissions,
        val invitationPermissions: InvitationPermissions,
        val channelManagement: ChannelManagement,
        val userGroupsManagement: UserGroupsManagement,
        val messageEditingPermissions: MessageEditingPermissions,
)
