/*
 * Builds and evaluates workspace permission settings. toPolicySettings flattens the nested
 * WorkspacePermissions groups into one WorkspacePermissionsEntity. defaultPolicy wraps such an
 * entity, together with a fixed user context, in a WorkspacePolicy. isAllowed maps a member role
 * and a three-value posting policy to a yes/no answer, and WorkspacePolicy reuses it for several
 * of its checks.
 */
package app.workspace

import com.alrilia.feature.workspace.ChannelManagement
import com.alrilia.feature.workspace.InvitationPermissions
import com.alrilia.feature.workspace.MessageEditingPermissions
import com.alrilia.feature.workspace.MessagePermissions
import com.alrilia.feature.workspace.UserGroupsManagement
import com.alrilia.feature.workspace.WorkspacePermissions
import app.activeUser.ActiveUserEntity
import app.entity.AccountState
import app.entity.MemberRole
import app.entity.WorkspacePermissionsEntity

/**
 * A ready-built policy whose user role is GUEST_SINGLE_CHANNEL. With these settings,
 * canSendMessages, canDeleteMessages and isReminderDue always give true and canShowReminder always
 * gives false, whatever the role. The role-based checks depend on how MemberRole classifies that
 * role.
 */
val defaultPolicy = WorkspacePolicy(
    context = ActiveUserEntity(
        "", "", "", AccountState.UNKNOWN, null, null, null, "", "",
        MemberRole.GUEST_SINGLE_CHANNEL, "", "", "", "", null, true,
    ),
    settings = WorkspacePermissions(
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
            canManagePostingPermissions = PostingPolicyNoGuests.OWNERS_AND_ADMINS,
        ),
        userGroupsManagement = UserGroupsManagement(
            canCreateAndDisableUserGroups = PostingPolicyWithOwners.OWNERS_AND_ADMINS,
            canModifyUserGroup = PostingPolicyWithOwners.OWNERS_AND_ADMINS,
            createAdminsUserGroup = false,
            createOwnersUserGroup = false,
        ),
        messageEditingPermissions = MessageEditingPermissions(
            canEditMessage = ReminderDelay.ANY_TIME,
            canDeleteMessage = PostingPolicyBasic.EVERYONE,
        ),
    ).toPolicySettings(""),
)

/**
 * Copies each nested setting one-to-one into the flat entity and stamps it with workspaceId; no
 * value is converted or defaulted on the way.
 */
fun WorkspacePermissions.toPolicySettings(workspaceId: String) =
    WorkspacePermissionsEntity(
        workspaceId = workspaceId,
        useChannelAndHereInChannels = messagePermissions.useChannelAndHereInChannels,
        showWarningWhenUsingTags = messagePermissions.showWarningWhenUsingTags,
        canInvite = invitationPermissions.canInvite,
        canCreatePrivateChannels = channelManagement.canCreatePrivateChannels,
        canCreatePublicChannels = channelManagement.canCreatePublicChannels,
        canArchiveChannel = channelManagement.canArchiveChannel,
        canRemoveMembersFromPrivateChannel = channelManagement
            .canRemoveMembersFromPrivateChannel,
        canRemoveMembersFromPublicChannel = channelManagement
            .canRemoveMembersFromPublicChannel,
        canManagePostingPermissions = channelManagement.canManagePostingPermissions,
        canCreateAndDisableUserGroups = userGroupsManagement
            .canCreateAndDisableUserGroups,
        canModifyUserGroup = userGroupsManagement.canModifyUserGroup,
        createAdminsUserGroup = userGroupsManagement.createAdminsUserGroup,
        createOwnersUserGroup = userGroupsManagement.createOwnersUserGroup,
        canEditMessage = messageEditingPermissions.canEditMessage,
        canDeleteMessage = messageEditingPermissions.canDeleteMessage,
    )

/**
 * The when covers all three PostingPolicyWithOwners values, so adding a value stops this compiling
 * until it is handled. For example, a role with isAdministrator() true and isOwner() false gives
 * false under OWNERS and true under OWNERS_AND_ADMINS.
 */
fun isAllowed(role: MemberRole, policy: PostingPolicyWithOwners) =
    when (policy) {
        // Any role for which isGuest() is false passes, whether or not it is an owner or admin.
        PostingPolicyWithOwners.EVERYONE_EXCEPT_GUESTS -> !role.isGuest()
        PostingPolicyWithOwners.OWNERS -> role.isOwner()
        PostingPolicyWithOwners.OWNERS_AND_ADMINS -> role.isOwner() || role.isAdministrator()
    }
