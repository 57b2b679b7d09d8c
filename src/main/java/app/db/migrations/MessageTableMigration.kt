/*
 * Moves the schema from 16 to 17 by replacing the message table outright, which discards every
 * stored message.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MessageTableMigration : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // This DROP has no IF EXISTS, so it throws when message is missing, which aborts the
        // migration and the database open.
        db.execSQL("DROP TABLE `message`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` " +
                "TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `subtype` " +
                "TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `lastReplyTimestamp` TEXT, `lastMarkTimestamp` TEXT, `repliesCount` " +
                "INTEGER, PRIMARY KEY(`messageId`))"
        );
    }
}
