/*
 * Carries a workspace's permission settings as five nested permission groups plus a user id and a
 * type string. When applied, it flattens the groups into a single WorkspacePermissionsEntity for
 * the event's workspace and upserts it. equals, hashCode and toString cover only the seven
 * constructor properties.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.workspace.ChannelManagement
import com.alrilia.feature.workspace.InvitationPermissions
import com.alrilia.feature.workspace.MessageEditingPermissions
import com.alrilia.feature.workspace.MessagePermissions
import com.alrilia.feature.workspace.UserGroupsManagement

import app.entity.WorkspacePermissionsEntity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WorkspacePermissionsEvent(
    val userId: String,
    val messagePermissions: MessagePermissions,
    val invitationPermissions: InvitationPermissions,
    val channelManagement: ChannelManagement,
    val userGroupsManagement: UserGroupsManagement,
    val messageEditingPermissions: MessageEditingPermissions,
    val type: String,
) : Event() {

    /**
     * The entity is keyed by the inherited workspaceId; userId and type are not copied into it.
     * Each boolean is copied from the matching nested group.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val workspacePermissionsEntity = WorkspacePermissionsEntity(
            workspaceId = workspaceId,
            useChannelAndHereInChannels = messagePermissions.useChannelAndHereInChannels,
            showWarningWhenUsingTags = messagePermissions.showWarningWhenUsingTags,
            canInvite = invitationPermissions.canInvite,
            canCreatePrivateChannels = channelManagement.canCreatePrivateChannels,
            canCreatePublicChannels = channelManagement.canCreatePublicChannels,
            canArchiveChannel = channelManagement.canArchiveChannel,
            canRemoveMembersFromPrivateChannel = channelManagement.canRemoveMembersFromPrivateChannel,
            canRemoveMembersFromPublicChannel = channelManagement.canRemoveMembersFromPublicChannel,
            canManagePostingPermissions = channelManagement.canManagePostingPermissions,
            canCreateAndDisableUserGroups = userGroupsManagement.canCreateAndDisableUserGroups,
            canModifyUserGroup = userGroupsManagement.canModifyUserGroup,
            createAdminsUserGroup = userGroupsManagement.createAdminsUserGroup,
            createOwnersUserGroup = userGroupsManagement.createOwnersUserGroup,
            canEditMessage = messageEditingPermissions.canEditMessage,
            canDeleteMessage = messageEditingPermissions.canDeleteMessage,
        )
        // Upserting means a later event for the same workspace replaces the stored permissions
        // instead of adding a second row.
        eventParser.workspaceRepository.workspacePermissionsDao.upsertRemoteFile(workspacePermissionsEntity)
    }

    /**
     * Compares the seven constructor properties in order; the inherited workspaceId and requestId
     * play no part, so two events for different workspaces with the same payload are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkspacePermissionsEvent) return false

        if (userId != other.userId) return false
        if (messagePermissions != other.messagePermissions) return false
        if (invitationPermissions != other.invitationPermissions) return false
        if (channelManagement != other.channelManagement) return false
        if (userGroupsManagement != other.userGroupsManagement) return false
        if (messageEditingPermissions != other.messageEditingPermissions) return false
        return type == other.type
    }

    /**
     * The usual 31-multiplier fold, in the same order as equals. If every part hashed to 1, the
     * result would be 32, 993, 30784, 954305, 29583456 and finally 917087137; with real hashes the
     * Int arithmetic silently wraps around.
     */
    override fun hashCode(): Int =
        31 * (
            31 * (
                31 * (
                    31 * (
                        31 * (
                            31 * userId.hashCode() + messagePermissions.hashCode()
                            ) + invitationPermissions.hashCode()
                        ) + channelManagement.hashCode()
                    ) + userGroupsManagement.hashCode()
                ) + messageEditingPermissions.hashCode()
            ) + type.hashCode()

    /**
     * The labels are the short JSON keys, not the property names.
     */
    override fun toString(): String = "WorkspacePermissionsEvent(uId=$userId, mp=$messagePermissions, ip=$invitationPermissions, cm=$channelManagement, ugm=$userGroupsManagement, mep=$messageEditingPermissions, ty=$type)"
}
