/*
 * Rebuilds draft and upload storage for the 110 to 111 upgrade. The draft_message, upload_job and
 * remote_file tables are dropped and created again, so any rows they held are lost. A new
 * destination_user table ties users to a draft. The message and preview_message tables each gain a
 * nullable draftId. draft_message is created before destination_user, whose foreign key points at
 * it.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration110To111 : Migration(110, 111) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The table is dropped first so that the IF NOT EXISTS create below builds the new layout
        // and does not keep an old table in place.
        db.execSQL("DROP TABLE IF EXISTS `draft_message`")
        // Here id is text. fileIds is NOT NULL with no default, so every insert must supply a
        // value for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `draft_message` (\n" +
                "    `id` TEXT NOT NULL,\n" +
                "    `localId` TEXT,\n" +
                "    `workspaceId` TEXT NOT NULL,\n" +
                "    `channelId` TEXT,\n" +
                "    `threadId` TEXT,\n" +
                "    `text` TEXT,\n" +
                "    `blocks` TEXT,\n" +
                "    `timestampMillis` INTEGER NOT NULL,\n" +
                "    `alsoSendToChannel` INTEGER NOT NULL,\n" +
                "    `fileIds` TEXT NOT NULL,\n" +
                "     PRIMARY KEY(`id`)\n" +
                ")")

        db.execSQL("DROP TABLE IF EXISTS `upload_job`")
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted job. When an insert leaves
        // them out, size, audioRecording and uploadType fall back to 0, 0 and 'FILES'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_job`(\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                "    `channelId` TEXT,\n" +
                "    `timestamp` INTEGER NOT NULL,\n" +
                "    `path` TEXT NOT NULL, \n" +
                "    `pathWidth` INTEGER DEFAULT NULL,\n" +
                "    `pathHeight` INTEGER DEFAULT NULL,\n" +
                "    `name` TEXT NOT NULL, \n" +
                "    `fileType` TEXT NOT NULL, \n" +
                "    `status` TEXT NOT NULL,\n" +
                "    `pendingMessageId` TEXT, \n" +
                "    `retryCount` INTEGER,\n" +
                "    `size` INTEGER NOT NULL DEFAULT 0,\n" +
                "    `compressedPath` TEXT,\n" +
                "    `audioRecording` INTEGER NOT NULL DEFAULT 0,\n" +
                "    `uploadType` TEXT NOT NULL DEFAULT 'FILES',\n" +
                "    `failedStatusMessage` TEXT DEFAULT NULL\n" +
                ")")
        db.execSQL(
            "DROP TABLE IF EXISTS `remote_file`"
        )
        // The key is (id, workspaceId, messageId), so one file id can appear once for each message
        // in a workspace. addedAt is declared with the same default 0 that the 105 to 106 step
        // used.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `remote_file`(\n" +
                "    `id` TEXT NOT NULL,\n" +
                "    `workspaceId` TEXT NOT NULL,\n" +
                "    `channelId` TEXT DEFAULT '',\n" +
                "    `owner` TEXT,\n" +
                "    `path` TEXT NOT NULL,\n" +
                "    `mimeType` TEXT NOT NULL,\n" +
                "    `isPublic` INTEGER,\n" +
                "    `thumbnail` TEXT NOT NULL,\n" +
                "    `savedTimestampMilli` INTEGER,\n" +
                "    `size` INTEGER,\n" +
                "    `name` TEXT NOT NULL,\n" +
                "    `messageId` TEXT NOT NULL,\n" +
                "    `duration` INTEGER NOT NULL DEFAULT 0,\n" +
                "    `height` INTEGER,\n" +
                "    `width` INTEGER,\n" +
                "    `audioFileFlag` INTEGER,\n" +
                "    `audioRecording` INTEGER NOT NULL DEFAULT 0,\n" +
                "    `waveform` TEXT NOT NULL DEFAULT '[]',\n" +
                "    `thumbnailPreview` TEXT DEFAULT NULL,\n" +
                "    `addedAt` INTEGER NOT NULL DEFAULT 0,\n" +
                "    PRIMARY KEY(`id`, `workspaceId`, `messageId`)\n" +
                ")"
        )
        // When foreign keys are enforced, deleting a draft_message row also deletes its
        // destination_user rows through ON DELETE CASCADE.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `destination_user` (\n" +
                "`workspaceId` TEXT NOT NULL,\n" +
                "`id` TEXT NOT NULL,\n" +
                "`userId` TEXT NOT NULL,\n" +
                "PRIMARY KEY (`workspaceId`, `id`, `userId`),\n" +
                "FOREIGN KEY(`id`) REFERENCES `draft_message`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ")"
        )
        // The index is unique on (userId, id), so a user can be listed at most once for a given
        // draft.
        db.execSQL(
            "\n" +
                "                CREATE UNIQUE INDEX IF NOT EXISTS `index_destination_user_userId` ON `destination_user` (`userId`, `id`)\n" +
                "                    "
        )
        // This index repeats the uniqueness that the primary key on id already gives.
        db.execSQL(
            "\n" +
                "                CREATE UNIQUE INDEX IF NOT EXISTS `index_draft_message_id` ON `draft_message` (`id`)\n" +
                "                    "
        )

        // There is no default, so every existing message and preview_message row starts with a
        // NULL draftId.
        db.execSQL(
            "ALTER TABLE `message` ADD COLUMN `draftId` TEXT"
        )
        db.execSQL(
            "ALTER TABLE `preview_message` ADD COLUMN `draftId` TEXT"
        )
    }
}
