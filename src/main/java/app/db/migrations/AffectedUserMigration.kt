/*
 * Moves the schema from version 102 to 103 by creating affected_user, which allows one row per
 * message, channel and user, plus an index on messageId.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AffectedUserMigration : Migration(102, 103) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""CREATE TABLE IF NOT EXISTS `affected_user` (
    `messageId` TEXT NOT NULL, 
    `channelId` TEXT NOT NULL,
    `workspaceId` TEXT NOT NULL, 
    `userId` TEXT NOT NULL, 
    `addedBy` TEXT NOT NULL, 
    PRIMARY KEY(`messageId`, `channelId`, `userId`)
)""")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_affected_user_messageId ON affected_user (messageId)")
    }
}
