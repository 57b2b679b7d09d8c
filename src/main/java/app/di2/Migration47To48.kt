/*
 * Upgrades 47 to 48 by rebuilding search_message to hold the author, text, timestamp, thread root
 * and reply count of each hit. It also creates preview_message, which has the same columns message
 * has reached by this version. Both tables start empty.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration47To48 : Migration(47, 48) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The drop has no IF EXISTS, so search_message from version 39 must be present or the step
        // throws.
        db.execSQL("DROP TABLE search_message")
        // repliesCount is NOT NULL here, unlike in message, so every search row must carry a
        // count.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_message`\n" +
                "                    (`messageId` TEXT NOT NULL,\n" +
                "                    `channelId` TEXT NOT NULL,\n" +
                "                    `threadRootId` TEXT NOT NULL,\n" +
                "                    `repliesCount` INTEGER NOT NULL,\n" +
                "                    `author` TEXT NOT NULL,\n" +
                "                    `text` TEXT NOT NULL,\n" +
                "                    `timestamp` TEXT NOT NULL,\n" +
                "                    PRIMARY KEY(`messageId`)) \n" +
                "            ")
        // preview_message includes localId from 30 and isFollowing from 34 with the same edited
        // and deleted defaults as message, so the two tables line up column for column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `preview_message`\n" +
                "                    (`messageId` TEXT NOT NULL,\n" +
                "                    `workspaceId` TEXT NOT NULL,\n" +
                "                    `channelId` TEXT NOT NULL,\n" +
                "                    `text` TEXT NOT NULL,\n" +
                "                    `author` TEXT NOT NULL,\n" +
                "                    `timestamp` TEXT NOT NULL,\n" +
                "                    `subtype` TEXT NOT NULL,\n" +
                "                    `threadRootId` TEXT NOT NULL,\n" +
                "                    `edited` INTEGER NOT NULL DEFAULT 0,\n" +
                "                    `deleted` INTEGER NOT NULL DEFAULT 0,\n" +
                "                    `retryCount` INTEGER,\n" +
                "                    `lastReplyTimestamp` TEXT,\n" +
                "                    `lastMarkTimestamp` TEXT,\n" +
                "                    `repliesCount` INTEGER,\n" +
                "                    `localId` TEXT,\n" +
                "                    `isFollowing` INTEGER,\n" +
                "                    PRIMARY KEY(`messageId`))\n" +
                "                ")
        // This unique index on the primary key matches the one message has carried since 28.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preview_message_messageId` ON `preview_message` (`messageId`)")
    }
}
