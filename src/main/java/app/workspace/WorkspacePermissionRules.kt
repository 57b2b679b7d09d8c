/*
 * Decides whether a member role passes an audience setting, and supplies a default workspace
 * policy. Each isAllowed function maps an audience constant to a test on the role's isGuest,
 * isOwner and isAdministrator flags. buildWorkspaceState copies the fields of the five nested
 * permission groups into one flat entity. The policy value feeds a fixed set of groups through
 * that mapper together with a placeholder user, so it depends on buildWorkspaceState and on the
 * MemberRole flags.
 */
package app.workspace

import app.activeUser.ActiveUserEntity
import app.entity.AccountState
import app.entity.MemberRole
import app.entity.WorkspacePermissionsEntity
import com.alrilia.feature.workspace.ChannelManagement
import com.alrilia.feature.workspace.InvitationPermissions
import com.alrilia.feature.workspace.MessageEditingPermissions
import com.alrilia.feature.workspace.MessagePermissions
import com.alrilia.feature.workspace.UserGroupsManagement
import com.alrilia.feature.workspace.WorkspacePermissions

/**
 * As a Kotlin object this is a single shared instance, and the policy property is built once when
 * the object is first initialised.
 */
object WorkspacePermissionRules {
    /**
     * The when is used as an expression with no else branch, so the compiler requires it to cover
     * every ReactionPermission constant and a newly added constant will not compile until it gets
     * a branch here. For example, an administrator checked against OWNERS gets false, and the same
     * role checked against OWNERS_AND_ADMINS gets true.
     */
    fun isAllowedByMessageAudience(role: MemberRole, audience: ReactionPermission): Boolean = when (audience) {
        // This is the only branch in either function that ignores the role, so even a guest gets
        // true here.
        ReactionPermission.EVERYONE -> true
        // The role passes whenever isGuest is false, so the outcome for each guest kind rests
        // entirely on that flag in MemberRole.
        ReactionPermission.EVERYONE_EXCEPT_GUESTS -> !role.isGuest()
        ReactionPermission.OWNERS -> role.isOwner()
        // The two flags are ORed, so a role passes if either is set; a role with neither flag,
        // such as a plain non-guest member, gets false.
        ReactionPermission.OWNERS_AND_ADMINS -> role.isOwner() || role.isAdministrator()
    }

    /**
     * MentionPermission has no EVERYONE branch, so unlike isAllowedByMessageAudience every
     * audience here excludes at least the roles flagged as guests. The when is exhaustive in the
     * same way, without an else branch.
     */
    fun isAllowedByChannelAudience(role: MemberRole, audience: MentionPermission): Boolean = when (audience) {
        // A role passes here whenever isGuest is false, the same test as the matching branch in
        // isAllowedByMessageAudience.
        MentionPermission.EVERYONE_EXCEPT_GUESTS -> !role.isGuest()
        MentionPermission.OWNERS -> role.isOwner()
        // The test is the same as the OWNERS_AND_ADMINS branch for reactions, so a role gets the
        // same answer from both functions for this audience.
        MentionPermission.OWNERS_AND_ADMINS -> role.isOwner() || role.isAdministrator()
    }

    /**
     * Flattens the nested permission groups into one entity keyed by workspaceId.
     */
    fun buildWorkspaceState(permissions: WorkspacePermissions, workspaceId: String) = WorkspacePermissionsEntity(
        workspaceId = workspaceId,
        useChannelAndHereInChannels = permissions.messagePermissions.useChannelAndHereInChannels,
        showWarningWhenUsingTags = permissions.messagePermissions.showWarningWhenUsingTags,
        canInvite = permissions.invitationPermissions.canInvite,
        canCreatePrivateChannels = permissions.channelManagement.canCreatePrivateChannels,
        canCreatePublicChannels = permissions.channelManagement.canCreatePublicChannels,
        canArchiveChannel = permissions.channelManagement.canArchiveChannel,
        canRemoveMembersFromPrivateChannel = permissions.channelManagement.canRemoveMembersFromPrivateChannel,
        canRemoveMembersFromPublicChannel = permissions.channelManagement.canRemoveMembersFromPublicChannel,
        canManagePostingPermissions = permissions.channelManagement.canManagePostingPermissions,
        canCreateAndDisableUserGroups = permissions.userGroupsManagement.canCreateAndDisableUserGroups,
        canModifyUserGroup = permissions.userGroupsManagement.canModifyUserGroup,
        createAdminsUserGroup = permissions.userGroupsManagement.createAdminsUserGroup,
        createOwnersUserGroup = permissions.userGroupsManagement.createOwnersUserGroup,
        canEditMessage = permissions.messageEditingPermissions.canEditMessage,
        canDeleteMessage = permissions.messageEditingPermissions.canDeleteMessage,
    )

    /**
     * Fallback policy, built once when the object is initialised, with a blank user and a blank
     * workspace id. The user has the GUEST_SINGLE_CHANNEL role, so any check limited to owners,
     * admins or non-guests depends on that role's flags. EVERYONE settings pass whatever the role.
     * The NEVER warning frequency makes canShowReminder false.
     */
    val policy: WorkspacePolicy = WorkspacePolicy(
        context =
        // empty default user
        ActiveUserEntity(
            userId = "",
            name = "",
            workspaceId = "",
            status = AccountState.UNKNOWN,
            invitedBy = null,
            activeUntil = null,
            customStatus = null,
            avatarFullSize = "",
            avatarScaledPath = "",
            role = MemberRole.GUEST_SINGLE_CHANNEL,
            email = "",
            timeZoneId = "",
            title = null,
            phone = null,
            broadcastWarningShownTs = null,
            automaticallyTimeZone = false,
        ),
        settings = buildWorkspaceState(
            permissions = WorkspacePermissions(
                messagePermissions = MessagePermissions(
                    useChannelAndHereInChannels = PostingPolicyFull.EVERYONE,
                    showWarningWhenUsingTags = PromptFrequency.NEVER,
                ),
                invitationPermissions = InvitationPermissions(
                    canInvite = PostingPolicyWithOwners.EVERYONE_EXCEPT_GUESTS,
                ),
                channelManagement = ChannelManagement(
                    canCreatePrivateChannels = PostingPolicyMultiChannel.EVERYONE_EXCEPT_MULTI_CHANNEL_GUESTS,
                    canCreatePublicChannels = PostingPolicyWithOwners.EVERYONE_EXCEPT_GUESTS,
                    canArchiveChannel = PostingPolicyWithOwners.EVERYONE_EXCEPT_GUESTS,
                    canRemoveMembersFromPrivateChannel = PostingPolicyWithOwners.EVERYONE_EXCEPT_GUESTS,
                    canRemoveMembersFromPublicChannel = PostingPolicyWithOwners.EVERYONE_EXCEPT_GUESTS,
                    canManagePostingPermissions = PostingPolicyNoGuests.OWNERS_AND_ADMINS
                ),
                userGroupsManagement = UserGroupsManagement(
                    canCreateAndDisableUserGroups = PostingPolicyWithOwners.OWNERS_AND_ADMINS,
                    canModifyUserGroup = PostingPolicyWithOwners.OWNERS_AND_ADMINS,
                    createAdminsUserGroup = false,
                    createOwnersUserGroup = false
                ),
                messageEditingPermissions = MessageEditingPermissions(
                    canDeleteMessage = PostingPolicyBasic.EVERYONE,
                    canEditMessage = ReminderDelay.ANY_TIME,
                ),
            ),
            workspaceId = ""
        )
    )
}
