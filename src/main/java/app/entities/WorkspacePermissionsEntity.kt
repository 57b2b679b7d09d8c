/*
 * Immutable record of one workspace's permission settings: fourteen fields hold values of the
 * seven imported app.workspace types as declared, and two, createAdminsUserGroup and
 * reactionsEnabled, are plain booleans.
 */
package app.entities

import app.workspace.DisplayFrequency
import app.workspace.InvitePermission
import app.workspace.MentionPermission
import app.workspace.MessagePermission
import app.workspace.ReactionPermission
import app.workspace.ReminderDelay
import app.workspace.ThreadPermission

/**
 * No field has a default, so every constructor call must pass all seventeen values, and generated
 * equality matches two entries only when every setting matches.
 */
data class WorkspacePermissionsEntity(
    val workspaceId: String,
    val useChannelAndHereInChannels: ReactionPermission,
    val showWarningWhenUsingTags: DisplayFrequency,
    val canSendDirectMessage: ReactionPermission,
    val canInvite: MentionPermission,
    val canCreatePrivateChannels: InvitePermission,
    val canCreatePublicChannels: MentionPermission,
    val canArchiveChannel: MentionPermission,
    val canRemoveMembersFromPrivateChannel: MentionPermission,
    val canRemoveMembersFromPublicChannel: MentionPermission,
    val canManagePostingPermissions: ThreadPermission,
    val canCreateAndDisableUserGroups: MentionPermission,
    val canModifyUserGroup: MentionPermission,
    val createAdminsUserGroup: Boolean,
    val canEditMessage: ReminderDelay,
    val canDeleteMessage: MessagePermission,
    val reactionsEnabled: Boolean,
)
