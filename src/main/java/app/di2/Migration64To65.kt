/*
 * Upgrades 64 to 65 by creating workspace_permissions, one row per workspace keyed by workspaceId.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration64To65 : Migration(64, 65) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The permission columns are required text, except createAdminsUserGroup and
        // createOwnersUserGroup, which are required integers. No column has a default, so inserts
        // must fill every one. trimIndent strips the shared leading spaces before the SQL runs.
        db.execSQL("""
                         CREATE TABLE IF NOT EXISTS `workspace_permissions` (
                             `workspaceId` TEXT NOT NULL,
                             `useChannelAndHereInChannels` TEXT NOT NULL,  
                             `showWarningWhenUsingTags` TEXT NOT NULL,
                             `canInvite` TEXT NOT NULL,
                             `canCreatePrivateChannels` TEXT NOT NULL,
                             `canCreatePublicChannels` TEXT NOT NULL,
                             `canArchiveChannel` TEXT NOT NULL,
                             `canRemoveMembersFromPrivateChannel` TEXT NOT NULL,
                             `canRemoveMembersFromPublicChannel` TEXT NOT NULL,
                             `canManagePostingPermissions` TEXT NOT NULL,
                             `canCreateAndDisableUserGroups` TEXT NOT NULL,
                             `canModifyUserGroup` TEXT NOT NULL,
                             `createAdminsUserGroup` INTEGER NOT NULL,
                             `createOwnersUserGroup` INTEGER NOT NULL,
                             `canEditMessage` TEXT NOT NULL,
                             `canDeleteMessage` TEXT NOT NULL,
                              PRIMARY KEY(`workspaceId`)
                         )""".trimIndent())

    }
}
