/*
 * Moves the schema from 17 to 18 by creating thread with the same columns and key as message at
 * version 17. IF NOT EXISTS leaves an existing thread table and its rows untouched.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ThreadTableMigration : Migration(17, 18) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `thread` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` " +
                "TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `subtype` TEXT NOT NULL, " +
                "`threadRootId` TEXT NOT NULL, `lastReplyTimestamp` TEXT, `lastMarkTimestamp` TEXT, `repliesCount` INTEGER, " +
                "PRIMARY KEY(`messageId`))"
        );
    }
}
