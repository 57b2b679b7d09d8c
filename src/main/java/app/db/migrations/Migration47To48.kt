/*
 * Rebuilds search_message and creates preview_message with a unique index. Search rows are
 * discarded, and the new tables start empty.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration47To48 : Migration(47, 48) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // No IF EXISTS here, so the upgrade throws unless search_message exists at version 47.
        db.execSQL("DROP TABLE search_message")
        // Recreated with repliesCount as a required integer and no fileNames column; version 49
        // adds fileNames afterwards.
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
        // edited and deleted default to 0, but subtype, threadRootId and the other NOT NULL text
        // columns have no default and must be given on insert.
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
                "                "
        )
        // Adds a named unique index on messageId alongside the primary key, using IF NOT EXISTS so
        // that rerunning the statement does not fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preview_message_messageId` ON `preview_message` (`messageId`)")
    }
}
