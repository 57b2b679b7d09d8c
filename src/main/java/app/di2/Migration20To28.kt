/*
 * Upgrades from 20 straight to 28 in one step. It drops message, thread, draft_message and
 * remote_file, adds filesToken to credential, then recreates the dropped tables with new columns
 * and adds upload_job and several unique indices. Rows in every dropped table are lost. credential
 * keeps its rows and gains only the new column.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration20To28 : Migration(20, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // clear everything first
        db.execSQL("DROP TABLE IF EXISTS `draft_message`")
        // IF EXISTS lets each drop succeed whether or not the table is present, unlike the
        // unguarded drops in earlier steps.
        db.execSQL("DROP TABLE IF EXISTS  `message`")
        db.execSQL("DROP TABLE IF EXISTS  `thread`")
        db.execSQL("DROP TABLE IF EXISTS  `draft_message`")

        // remote_file is dropped here and recreated after the credential change, so all cached
        // file rows are discarded.
        db.execSQL("DROP TABLE IF EXISTS  `remote_file`")

        // SQLite will not add a NOT NULL column without a default, so the default is what keeps
        // existing credential rows valid through this ALTER.
        db.execSQL("ALTER TABLE `credential` ADD COLUMN `filesToken` TEXT NOT NULL DEFAULT ''")

        // The key is id plus workspaceId, so one file id may appear once per workspace.
        // draftMessageId and messageId are both nullable, so a row may have either, both or
        // neither set.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `remote_file`" +
                    " (`id` TEXT NOT NULL," +
                    " `workspaceId` TEXT NOT NULL," +
                    " `owner` TEXT," +
                    " `path` TEXT NOT NULL," +
                    " `mimeType` TEXT NOT NULL," +
                    " `isPublic` INTEGER," +
                    " `thumbnail` TEXT NOT NULL," +
                    " `size` INTEGER," +
                    " `name` TEXT NOT NULL," +
                    " `draftMessageId` INTEGER," +
                    " `messageId` TEXT," +
                    " PRIMARY KEY(`id`, `workspaceId`))"
        )

        // message
        db.execSQL("""
                  CREATE TABLE IF NOT EXISTS `message` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `edited` INTEGER NOT NULL DEFAULT 0, `deleted` INTEGER NOT NULL DEFAULT 0, `retryCount` INTEGER, `lastReplyTimestamp` TEXT, `lastMarkTimestamp` TEXT, `repliesCount` INTEGER, PRIMARY KEY(`messageId`))
                    """)

        // thread
        db.execSQL("""
               CREATE TABLE IF NOT EXISTS `thread` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `edited` INTEGER NOT NULL DEFAULT 0, `deleted` INTEGER NOT NULL DEFAULT 0, `retryCount` INTEGER, `lastReplyTimestamp` TEXT, `lastMarkTimestamp` TEXT, `repliesCount` INTEGER, PRIMARY KEY(`messageId`))
                    """)

        // drafts
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `threadId` TEXT NOT NULL, `text` TEXT NOT NULL)
                    """)

        // upload job
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `upload_job` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `fileType` TEXT NOT NULL, `status` TEXT NOT NULL, `draftMessageId` INTEGER, `pendingMessageId` TEXT, `retryCount` INTEGER)
                    """)

        // indices
        db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_message_messageId` ON `message` (`messageId`);
                    """)
        // A second draft for the same workspace, channel and thread triple now conflicts. Room
        // compares index names and columns when it validates the schema, so these names must stay
        // exactly as written.
        db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_draft_message_workspaceId_channelId_threadId` ON `draft_message` (`workspaceId`, `channelId`, `threadId`)
                    """)
        db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_membership_workspaceId_channelId_userId` ON `channel_membership` (`workspaceId`, `channelId`, `userId`)
                    """)
        db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_membership_workspaceId_channelId_messageId_userId` ON `thread_membership` (`workspaceId`, `channelId`, `messageId`, `userId`)
                    """)
        // thread gets a unique index on messageId, like the one created for message just above.
        db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_messageId` ON `thread` (`messageId`)
                    """)
    }
}
