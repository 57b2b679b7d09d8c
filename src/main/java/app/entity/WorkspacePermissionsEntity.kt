/*
 * Stores one row of permission settings for each workspace, keyed by workspace_id. Most columns
 * hold a value of a policy type from app.workspace rather than a plain value. Different
 * permissions use different policy types, so the values a column accepts depend on the type it
 * declares.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.workspace.PostingPolicyBasic
import app.workspace.PostingPolicyFull
import app.workspace.PostingPolicyMultiChannel
import app.workspace.PostingPolicyNoGuests
import app.workspace.PostingPolicyWithOwners
import app.workspace.PromptFrequency
import app.workspace.ReminderDelay

/**
 * Some properties are named differently from their columns, such as canArchiveChannel for
 * can_archive_channel_for_all, so queries must use the column names. createAdminsUserGroup and
 * createOwnersUserGroup are the only plain Boolean columns. canEditMessage uses ReminderDelay and
 * showWarningWhenUsingTags uses PromptFrequency, unlike the posting policy types around them.
 * Renaming a column or changing its type changes the table's schema, so existing databases then
 * need a Room migration.
 */
@Entity(tableName = "workspace_permissions")
data class WorkspacePermissionsEntity(
    @PrimaryKey @ColumnInfo(name = "workspace_id") val workspaceId: String,
    @ColumnInfo(name = "use_channel_and_here_in_channels") val useChannelAndHereInChannels: PostingPolicyFull,
    @ColumnInfo(name = "show_warning_when_using_tags") val showWarningWhenUsingTags: PromptFrequency,
    @ColumnInfo(name = "can_invite") val canInvite: PostingPolicyWithOwners,
    @ColumnInfo(name = "can_create_private_channels") val canCreatePrivateChannels: PostingPolicyMultiChannel,
    @ColumnInfo(name = "can_create_public_channels") val canCreatePublicChannels: PostingPolicyWithOwners,
    @ColumnInfo(name = "can_archive_channel_for_all") val canArchiveChannel: PostingPolicyWithOwners,
    @ColumnInfo(name = "can_remove_members_from_private_channel") val canRemoveMembersFromPrivateChannel: PostingPolicyWithOwners,
    @ColumnInfo(name = "can_remove_members_from_public_channel") val canRemoveMembersFromPublicChannel: PostingPolicyWithOwners,
    @ColumnInfo(name = "can_manage_posting_permissions") val canManagePostingPermissions: PostingPolicyNoGuests,
    @ColumnInfo(name = "can_create_and_disable_user_groups") val canCreateAndDisableUserGroups: PostingPolicyWithOwners,
    @ColumnInfo(name = "can_modify_user_group") val canModifyUserGroup: PostingPolicyWithOwners,
    @ColumnInfo(name = "create_admins_user_group") val createAdminsUserGroup: Boolean,
    @ColumnInfo(name = "create_owners_user_group") val createOwnersUserGroup: Boolean,
    @ColumnInfo(name = "can_edit_message") val canEditMessage: ReminderDelay,
    @ColumnInfo(name = "can_delete_message") val canDeleteMessage: PostingPolicyBasic
)
