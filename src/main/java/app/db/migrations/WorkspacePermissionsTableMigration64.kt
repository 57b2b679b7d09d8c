/*
 * Version 64 to 65 creates `workspace_permissions`, with one row per workspace id holding fifteen
 * permission settings: thirteen TEXT and two INTEGER, none nullable.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class WorkspacePermissionsTableMigration64 : Migration(64, 65) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table of this name as it is, so this shape is
        // guaranteed only when the table is new. No column has a default, so every insert must
        // provide all sixteen values. This shape includes createOwnersUserGroup and lacks
        // canSendDirectMessage, which the version 113 rebuild reads from the old table.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `workspace_permissions` (\n" +
                    "    `workspaceId` TEXT NOT NULL,\n" +
                    "    `useChannelAndHereInChannels` TEXT NOT NULL,  \n" +
                    "    `showWarningWhenUsingTags` TEXT NOT NULL,\n" +
                    "    `canInvite` TEXT NOT NULL,\n" +
                    "    `canCreatePrivateChannels` TEXT NOT NULL,\n" +
                    "    `canCreatePublicChannels` TEXT NOT NULL,\n" +
                    "    `canArchiveChannel` TEXT NOT NULL,\n" +
                    "    `canRemoveMembersFromPrivateChannel` TEXT NOT NULL,\n" +
                    "    `canRemoveMembersFromPublicChannel` TEXT NOT NULL,\n" +
                    "    `canManagePostingPermissions` TEXT NOT NULL,\n" +
                    "    `canCreateAndDisableUserGroups` TEXT NOT NULL,\n" +
                    "    `canModifyUserGroup` TEXT NOT NULL,\n" +
                    "    `createAdminsUserGroup` INTEGER NOT NULL,\n" +
                    "    `createOwnersUserGroup` INTEGER NOT NULL,\n" +
                    "    `canEditMessage` TEXT NOT NULL,\n" +
                    "    `canDeleteMessage` TEXT NOT NULL,\n" +
                    "     PRIMARY KEY(`workspaceId`)\n" +
                    ")"
        )
    }
}
