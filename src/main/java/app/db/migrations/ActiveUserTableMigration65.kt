/*
 * Upgrades the schema from version 65 to 66 by creating the `active_user` table, keyed by `userId`
 * alone, with fifteen columns, of which six (invitedBy, activeUntil, customStatus, title, phone,
 * broadcastWarningShownTs) accept NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ActiveUserTableMigration65 : Migration(65, 66) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes a rerun do nothing, but it also leaves an existing table of another
        // shape as it is. Since `userId` alone is the key, one user cannot have two rows under
        // different workspaces.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `active_user` (\n" +
                    "    `userId` TEXT NOT NULL,\n" +
                    "    `name` TEXT NOT NULL,\n" +
                    "    `workspaceId` TEXT NOT NULL,\n" +
                    "    `status` TEXT NOT NULL,\n" +
                    "    `invitedBy` TEXT,\n" +
                    "    `activeUntil` INTEGER,\n" +
                    "    `customStatus` TEXT,\n" +
                    "    `avatarFullSize` TEXT NOT NULL,\n" +
                    "    `avatarScaledPath` TEXT NOT NULL,\n" +
                    "    `role` TEXT NOT NULL,\n" +
                    "    `email` TEXT NOT NULL,\n" +
                    "    `timeZoneId` TEXT NOT NULL,\n" +
                    "    `title` TEXT,\n" +
                    "    `phone` TEXT,\n" +
                    "    `broadcastWarningShownTs` INTEGER,\n" +
                    "     PRIMARY KEY(`userId`)\n" +
                    ")"
        )
    }
}
