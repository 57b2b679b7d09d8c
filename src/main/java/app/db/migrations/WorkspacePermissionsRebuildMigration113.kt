/*
 * Version 113 to 114 rebuilds `workspace_permissions` through a renamed copy and keeps one row per
 * workspace id. The copy carries over sixteen named columns, and any column of the old table that
 * is not named in the copy is dropped along with the old table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class WorkspacePermissionsRebuildMigration113 : Migration(113, 114) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Renaming keeps the data under `workspace_permissions_old` and frees the name. If the
        // table is missing, this statement throws and nothing after it runs.
        db.execSQL("ALTER TABLE `workspace_permissions` RENAME TO `workspace_permissions_old`")
        // The new table has fifteen permission columns besides the key, all NOT NULL.
        // `createAdminsUserGroup` is INTEGER and the rest are TEXT.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `workspace_permissions` (\n" +
            "    `workspaceId` TEXT NOT NULL, \n" +
            "    `useChannelAndHereInChannels` TEXT NOT NULL, \n" +
            "    `showWarningWhenUsingTags` TEXT NOT NULL,\n" +
            "    `canSendDirectMessage` TEXT NOT NULL, \n" +
            "    `canInvite` TEXT NOT NULL, \n" +
            "    `canCreatePrivateChannels` TEXT NOT NULL, \n" +
            "    `canCreatePublicChannels` TEXT NOT NULL,\n" +
            "    `canArchiveChannel` TEXT NOT NULL,\n" +
            "    `canRemoveMembersFromPrivateChannel` TEXT NOT NULL,\n" +
            "    `canRemoveMembersFromPublicChannel` TEXT NOT NULL,\n" +
            "    `canManagePostingPermissions` TEXT NOT NULL,\n" +
            "    `canCreateAndDisableUserGroups` TEXT NOT NULL,\n" +
            "    `canModifyUserGroup` TEXT NOT NULL,\n" +
            "    `createAdminsUserGroup` INTEGER NOT NULL,\n" +
            "    `canEditMessage` TEXT NOT NULL,\n" +
            "    `canDeleteMessage` TEXT NOT NULL,\n" +
            "    PRIMARY KEY(`workspaceId`)\n" +
            ")"
        )
        // Both lists name the same sixteen columns in the same order, so each value lands in its
        // matching column. The old table must have every one of them, including
        // canSendDirectMessage, and no NULL in any of them, or the INSERT aborts and the upgrade
        // fails.
        db.execSQL(
            "INSERT INTO `workspace_permissions` (\n" +
            "    workspaceId, useChannelAndHereInChannels, showWarningWhenUsingTags, canSendDirectMessage, \n" +
            "    canInvite, canCreatePrivateChannels, canCreatePublicChannels, canArchiveChannel, \n" +
            "    canRemoveMembersFromPrivateChannel, canRemoveMembersFromPublicChannel, canManagePostingPermissions,\n" +
            "    canCreateAndDisableUserGroups, canModifyUserGroup, createAdminsUserGroup, canEditMessage, canDeleteMessage\n" +
            ")\n" +
            "SELECT\n" +
            "    workspaceId, useChannelAndHereInChannels, showWarningWhenUsingTags, canSendDirectMessage, \n" +
            "    canInvite, canCreatePrivateChannels, canCreatePublicChannels, canArchiveChannel, \n" +
            "    canRemoveMembersFromPrivateChannel, canRemoveMembersFromPublicChannel, canManagePostingPermissions,\n" +
            "    canCreateAndDisableUserGroups, canModifyUserGroup, createAdminsUserGroup, canEditMessage, canDeleteMessage\n" +
            "FROM `workspace_permissions_old`"
        )
        // The old table is dropped last, after the copy, so the old rows stay available until they
        // exist in the new table.
        db.execSQL("DROP TABLE `workspace_permissions_old`")
    }
}
