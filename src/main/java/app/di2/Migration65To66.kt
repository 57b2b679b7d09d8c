/*
 * Upgrades 65 to 66 by creating active_user, one row per userId. It holds profile fields much like
 * user_details, plus avatarScaledPath, timeZoneId and a nullable broadcastWarningShownTs. Unlike
 * in user_details, title and phone are nullable here, and the table starts empty.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration65To66 : Migration(65, 66) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS `active_user` (
                `userId` TEXT NOT NULL,
                `name` TEXT NOT NULL,
                `workspaceId` TEXT NOT NULL,
                `status` TEXT NOT NULL,
                `invitedBy` TEXT,
                `activeUntil` INTEGER,
                `customStatus` TEXT,
                `avatarFullSize` TEXT NOT NULL,
                `avatarScaledPath` TEXT NOT NULL,
                `role` TEXT NOT NULL,
                `email` TEXT NOT NULL,
                `timeZoneId` TEXT NOT NULL,
                `title` TEXT,
                `phone` TEXT,
                `broadcastWarningShownTs` INTEGER,
                 PRIMARY KEY(`userId`)
            )""".trimIndent())
    }
}
