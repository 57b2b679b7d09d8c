/*
 * Upgrades 57 to 58 by adding integer millisecond times beside the old text ones. channel gains
 * three millisecond columns. message, thread and preview_message each gain timestampMilli plus
 * nullable thread reply and mark times. search_message, draft_message and upload_job are dropped
 * and recreated with integer times, which loses their rows.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration57To58 : Migration(57, 58) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // api timestamp changes
        with(db) {
            // Every new NOT NULL millisecond column defaults to 0, so rows that existed before
            // this step sort as if they were created at time 0.
            execSQL("ALTER TABLE `channel`" + "ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `channel`" + "ADD COLUMN `lastMarkTimestampMilli` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `channel`" + "ADD COLUMN `lastMessageTimestampMilli` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `message`" + "ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
        }

        with(db) {
            // The thread reply and mark times are nullable integers, so rows that have no value
            // keep NULL rather than 0.
            execSQL("ALTER TABLE `message`" + "ADD COLUMN `threadLastReplyTimestamp` INTEGER")
            execSQL("ALTER TABLE `message`" + "ADD COLUMN `threadLastMarkTimestamp` INTEGER")
            execSQL("ALTER TABLE `thread`" + "ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `thread`" + "ADD COLUMN `threadLastReplyTimestamp` INTEGER")
        }

        with(db) {
            execSQL("ALTER TABLE `thread`" + "ADD COLUMN `threadLastMarkTimestamp` INTEGER")
            execSQL("ALTER TABLE `preview_message`" + "ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `preview_message`" + "ADD COLUMN `threadLastReplyTimestamp` INTEGER")
            execSQL("ALTER TABLE `preview_message`" + "ADD COLUMN `threadLastMarkTimestamp` INTEGER")
        }

        with(db) {
            // search table changes
            execSQL("DROP TABLE search_message")
            // search_message now stores timestampMilli instead of a text timestamp and keeps
            // fileNames from 49. Its drop above is unguarded, so the table must exist.
            execSQL("CREATE TABLE IF NOT EXISTS `search_message` \n" +
                    "                    (`messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `threadRootId` TEXT NOT NULL,\n" +
                    "                    `repliesCount` INTEGER NOT NULL, `author` TEXT NOT NULL, `text` TEXT NOT NULL,\n" +
                    "                    `fileNames` TEXT, `timestampMilli` INTEGER NOT NULL, PRIMARY KEY(`messageId`))")

            //draft change
            execSQL("DROP TABLE draft_message")
            // SQLite has no in-place column type change, so the text-to-integer timestamp change
            // means recreating draft_message, and existing drafts are discarded.
            execSQL("CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "                `workspaceId` TEXT NOT NULL, `channelId` TEXT, `threadId` TEXT, `text` TEXT, `timestamp` INTEGER NOT NULL) ")

            //upload job change
            execSQL("DROP TABLE upload_job")
            // upload_job is rebuilt the same way for its integer timestamp, and queued upload rows
            // are lost.
            execSQL("CREATE TABLE IF NOT EXISTS `upload_job`\n" +
                    "                    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL,\n" +
                    "                    `path` TEXT NOT NULL, `name` TEXT NOT NULL, `fileType` TEXT NOT NULL, `status` TEXT NOT NULL,\n" +
                    "                    `draftMessageId` INTEGER, `pendingMessageId` TEXT, `retryCount` INTEGER)")
        }
    }
}
