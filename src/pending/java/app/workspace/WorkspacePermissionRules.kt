package app.workspace

import activeuser.ActiveUserEntity
import app.entities.AccountStatus
import app.entities.WorkspaceMemberRole
import app.entities.WorkspacePermissionsEntity
import com.alrilia.feature.workspace.CallManagementPermissions
import com.alrilia.feature.workspace.ChannelManagement
import com.alrilia.feature.workspace.InvitationPermissions
import com.alrilia.feature.workspace.MessageEditingPermissions
import com.alrilia.feature.workspace.MessagePermissions
import com.alrilia.feature.workspace.UserGroupsManagement
import com.alrilia.feature.workspace.WorkspacePermissions

/**
 * Turns workspace permission settings into yes/no answers for a member role. The checks read only
 * the role's isGuest, isOwner, isAdministrator and isSingleChannelGuest flags.
 */
object WorkspacePermissionRules {
    /**
     * The when lists every audience value, so a new ReactionPermission value will not compile
     * until it gets a rule here. EVERYONE is the only value that lets guests through.
     */
    fun isAllowedByMessageAudience(role: WorkspaceMemberRole, audience: ReactionPermission): Boolean = when (audience) {
        ReactionPermission.EVERYONE -> true
        ReactionPermission.EVERYONE_EXCEPT_GUESTS -> !role.isGuest()
        ReactionPermission.OWNERS -> role.isOwner()
        ReactionPermission.OWNERS_AND_ADMINS -> role.isOwner() || role.isAdministrator()
    }

    /**
     * MentionPermission has no EVERYONE value, so no setting of this kind admits a member whose
     * role reports isGuest.
     */
    fun isAllowedByChannelAudience(role: WorkspaceMemberRole, audience: MentionPermission): Boolean = when (audience) {
        MentionPermission.EVERYONE_EXCEPT_GUESTS -> !role.isGuest()
        MentionPermission.OWNERS -> role.isOwner()
        MentionPermission.OWNERS_AND_ADMINS -> role.isOwner() || role.isAdministrator()
    }

    /**
     * Flattens the nested permission groups into one entity keyed by workspaceId. Some names
     * change on the way, e.g. useChannelAndHereInChannels is stored as
     * broadcastCanUseChannelAndHere.
     */
    fun buildWorkspaceState(permissions: WorkspacePermissions, workspaceId: String) = WorkspacePermissionsEntity(
        workspaceId = workspaceId,
        broadcastCanUseChannelAndHere = permissions.messagePermissions.useChannelAndHereInChannels,
        broadcastWarningFrequency = permissions.messagePermissions.showWarningWhenUsingTags,
        canSendDirectMessage = permissions.messagePermissions.canSendDirectMessages,
        canInvite = permissions.invitationPermissions.canInvite,
        canCreatePrivateChannels = permissions.channelManagement.canCreatePrivateChannels,
        canCreatePublicChannels = permissions.channelManagement.canCreatePublicChannels,
        canArchiveChannel = permissions.channelManagement.canArchiveChannel,
        canRemoveMembersFromPrivateChannel = permissions.channelManagement.canRemoveMembersFromPrivateChannel,
        canRemoveMembersFromPublicChannel = permissions.channelManagement.canRemoveMembersFromPublicChannel,
        threadPermission = permissions.channelManagement.threadPermission,
        canCreateAndDisableUserGroups = permissions.userGroupsManagement.canCreateAndDisableUserGroups,
        canModifyUserGroup = permissions.userGroupsManagement.canModifyUserGroup,
        createAdminsUserGroup = permissions.userGroupsManagement.createAdminsUserGroup,
        canEditMessage = permissions.messageEditingPermissions.canEditMessage,
        canDeleteMessage = permissions.messageEditingPermissions.canDeleteMessage,
        callingEnabled = permissions.callManagementPermissions.callingEnabled,
    )

    /**
     * Fallback policy, built once when the object is initialised, with a blank user and a blank
     * workspace id. The user has the GUEST_SINGLE_CHANNEL role, so any check limited to owners,
     * admins or non-guests depends on that role's flags. EVERYONE settings pass whatever the role.
     * The NEVER warning frequency makes isDueForNotification false, and calling stays enabled.
     */
    val policy: WorkspacePolicy = WorkspacePolicy(
        channel =
        // empty default user
        ActiveUserEntity(
            id = "",
            name = "",
            email = "",
            accountStatus = AccountStatus.UNKNOWN,
            profileId = null,
            userGroupId = null,
            avatar = null,
            avatarColor = "",
            jobTitle = "",
            role = WorkspaceMemberRole.GUEST_SINGLE_CHANNEL,
            timezone = "",
            lang = "",
            twoFactorAuthEnabledAt = "",
            createdAt = "",
            broadcastWarningShownTs = null,
            isCurrent = true,
        ),
        workspaceState = buildWorkspaceState(
            permissions = WorkspacePermissions(
                messagePermissions = MessagePermissions(
                    useChannelAndHereInChannels = ReactionPermission.EVERYONE,
                    showWarningWhenUsingTags = DisplayFrequency.NEVER,
                    canSendDirectMessages = ReactionPermission.EVERYONE,
                ),
                invitationPermissions = InvitationPermissions(
                    canInvite = MentionPermission.EVERYONE_EXCEPT_GUESTS,
                ),
                channelManagement = ChannelManagement(
                    canCreatePrivateChannels = InvitePermission.EVERYONE_EXCEPT_MULTI_CHANNEL_GUESTS,
                    canCreatePublicChannels = MentionPermission.EVERYONE_EXCEPT_GUESTS,
                    canArchiveChannel = MentionPermission.EVERYONE_EXCEPT_GUESTS,
                    canRemoveMembersFromPrivateChannel = MentionPermission.EVERYONE_EXCEPT_GUESTS,
                    canRemoveMembersFromPublicChannel = MentionPermission.EVERYONE_EXCEPT_GUESTS,
                    threadPermission = ThreadPermission.OWNERS_AND_ADMINS
                ),
                userGroupsManagement = UserGroupsManagement(
                    canCreateAndDisableUserGroups = MentionPermission.OWNERS_AND_ADMINS,
                    canModifyUserGroup = MentionPermission.OWNERS_AND_ADMINS,
                    createAdminsUserGroup = false
                ),
                messageEditingPermissions = MessageEditingPermissions(
                    canDeleteMessage = MessagePermission.EVERYONE,
                    canEditMessage = ReminderDelay.ANY_TIME,
                ),
                callManagementPermissions = CallManagementPermissions(
                    callingEnabled = true
                )
            ),
            workspaceId = ""
        )
    )
}
