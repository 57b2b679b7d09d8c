/*
 * Moves timestamps into millisecond integer columns for the 57 to 58 upgrade and rebuilds three
 * tables. The channel, message, thread and preview_message tables each gain a timestampMilli that
 * starts at 0. The last three of those also gain nullable thread reply and mark timestamps.
 * search_message, draft_message and upload_job are then dropped and created anew, so their rows
 * are lost.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration57To58 : Migration(57, 58) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Every existing channel gets 0 in all three timestamp columns, and keeps it until the row
        // is rewritten.
        db.execSQL("ALTER TABLE `channel`ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `channel`ADD COLUMN `lastMarkTimestampMilli` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `channel`ADD COLUMN `lastMessageTimestampMilli` INTEGER NOT NULL DEFAULT 0")

        db.execSQL("ALTER TABLE `message`ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
        // These two columns have no default, so existing rows hold NULL; the same applies to
        // thread and preview_message below.
        db.execSQL("ALTER TABLE `message`ADD COLUMN `threadLastReplyTimestamp` INTEGER")
        db.execSQL("ALTER TABLE `message`ADD COLUMN `threadLastMarkTimestamp` INTEGER")

        db.execSQL("ALTER TABLE `thread`ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `thread`ADD COLUMN `threadLastReplyTimestamp` INTEGER")
        db.execSQL("ALTER TABLE `thread`ADD COLUMN `threadLastMarkTimestamp` INTEGER")

        db.execSQL("ALTER TABLE `preview_message`ADD COLUMN `timestampMilli` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `preview_message`ADD COLUMN `threadLastReplyTimestamp` INTEGER")
        db.execSQL("ALTER TABLE `preview_message`ADD COLUMN `threadLastMarkTimestamp` INTEGER")

        // A plain DROP TABLE without IF EXISTS throws when the table is missing, so this step
        // requires search_message to exist at version 57. The same holds for draft_message and
        // upload_job below.
        db.execSQL("DROP TABLE search_message")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `search_message` \n" +
                "                    (`messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, " +
                "`threadRootId` TEXT NOT NULL,\n" +
                "                    `repliesCount` INTEGER NOT NULL, `author` TEXT NOT NULL, " +
                "`text` TEXT NOT NULL,\n" +
                "                    `fileNames` TEXT, `timestampMilli` INTEGER NOT NULL, " +
                "PRIMARY KEY(`messageId`))"
        )

        db.execSQL("DROP TABLE draft_message")
        // Compared with the 28 to 29 layout, channelId, threadId and text become nullable here,
        // timestamp becomes an integer, and the unique index is not recreated.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY " +
                "AUTOINCREMENT NOT NULL,\n" +
                "                `workspaceId` TEXT NOT NULL, `channelId` TEXT, " +
                "`threadId` TEXT, `text` TEXT, `timestamp` INTEGER NOT NULL) "
        )

        db.execSQL("DROP TABLE upload_job")
        // No foreign key is declared on draftMessageId, so SQLite does not check its values
        // against draft_message.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `upload_job`\n" +
                "                    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` " +
                "INTEGER NOT NULL,\n" +
                "                    `path` TEXT NOT NULL, `name` TEXT NOT NULL, `fileType` TEXT " +
                "NOT NULL, `status` TEXT NOT NULL,\n" +
                "                    `draftMessageId` INTEGER, `pendingMessageId` TEXT, `retryCount` INTEGER)"
        )
    }
}
