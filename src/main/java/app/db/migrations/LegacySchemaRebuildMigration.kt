/*
 * Carries a version 20 database to 28 in one step. It discards and recreates message, thread,
 * draft_message and remote_file, so every cached message, thread, draft and file row is lost.
 * credential keeps its rows and gains a filesToken column. The order is drop, alter, create,
 * index, because each index needs its table to exist first.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LegacySchemaRebuildMigration : Migration(20, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The drops come before the CREATE IF NOT EXISTS statements below so that those statements
        // define the new columns. Without the drops, an old table with the same name would survive
        // unchanged and fail Room's schema check.
        val array = arrayOf(
            "DROP TABLE IF EXISTS `draft_message`",
            "DROP TABLE IF EXISTS  `message`",
            "DROP TABLE IF EXISTS  `thread`",
            "DROP TABLE IF EXISTS  `draft_message`"
        )
        for (item in array) {
            db.execSQL(item);
        }
        db.execSQL("DROP TABLE IF EXISTS  `remote_file`");
        // SQLite requires a non-null default when an added column is NOT NULL, so existing
        // credential rows receive an empty filesToken.
        db.execSQL("ALTER TABLE `credential` ADD COLUMN `filesToken` TEXT NOT NULL DEFAULT ''");
        // SQLite ignores the leading and trailing newlines and spaces in these strings.
        // remote_file is keyed by id within a workspace. message and thread get identical columns,
        // with edited and deleted defaulting to 0.
        val createStatements = arrayOf(
            "CREATE TABLE IF NOT EXISTS `remote_file` (`id` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `owner` TEXT, `path` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `isPublic` INTEGER, `thumbnail` TEXT NOT NULL, `size` INTEGER, `name` TEXT NOT NULL, `draftMessageId` INTEGER, `messageId` TEXT, PRIMARY KEY(`id`, `workspaceId`))",
            "\n" +
                    "                  CREATE TABLE IF NOT EXISTS `message` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `edited` INTEGER NOT NULL DEFAULT 0, `deleted` INTEGER NOT NULL DEFAULT 0, `retryCount` INTEGER, `lastReplyTimestamp` TEXT, `lastMarkTimestamp` TEXT, `repliesCount` INTEGER, PRIMARY KEY(`messageId`))\n" +
                    "                    ",
            "\n" +
                    "               CREATE TABLE IF NOT EXISTS `thread` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `edited` INTEGER NOT NULL DEFAULT 0, `deleted` INTEGER NOT NULL DEFAULT 0, `retryCount` INTEGER, `lastReplyTimestamp` TEXT, `lastMarkTimestamp` TEXT, `repliesCount` INTEGER, PRIMARY KEY(`messageId`))\n" +
                    "                    ",
            "\n                " +
                    "CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `threadId` TEXT NOT NULL, `text` TEXT NOT NULL)\n" +
                    "                    ",
            "\n                CREATE TABLE IF NOT EXISTS `upload_job` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `fileType` TEXT NOT NULL, `status` TEXT NOT NULL, `draftMessageId` INTEGER, `pendingMessageId` TEXT, `retryCount` INTEGER)\n" +
                    "                    "
        );
        for (item in createStatements) {
            db.execSQL(item);
        }
        db.execSQL("\n                CREATE UNIQUE INDEX IF NOT EXISTS `index_message_messageId` ON `message` (`messageId`);\n                    ");
        // Allows at most one draft per workspace, channel and thread; a second row with the same
        // triple violates this index.
        db.execSQL("\n" +
                "                CREATE UNIQUE INDEX IF NOT EXISTS `index_draft_message_workspaceId_channelId_threadId` ON `draft_message` (`workspaceId`, `channelId`, `threadId`)\n" +
                "                    ")
        // This step does not create channel_membership or thread_membership, so these two index
        // statements throw if those tables are absent at version 20.
        db.execSQL("\n" +
                "                CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_membership_workspaceId_channelId_userId` ON `channel_membership` (`workspaceId`, `channelId`, `userId`)\n" +
                "                    ")
        db.execSQL("\n" +
                "                CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_membership_workspaceId_channelId_messageId_userId` ON `thread_membership` (`workspaceId`, `channelId`, `messageId`, `userId`)\n" +
                "                    ")
        db.execSQL("\n" +
                "                CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_messageId` ON `thread` (`messageId`)\n" +
                "                    ")
    }

}
