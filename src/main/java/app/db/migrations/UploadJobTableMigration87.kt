/*
 * Version 87 to 88 recreates `upload_job` with an autoincrementing integer id and the full column
 * set, discarding any jobs stored before.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class UploadJobTableMigration87 : Migration(87, 88) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Without the drop, IF NOT EXISTS would keep the older table and none of the new columns
        // would appear.
        db.execSQL("DROP TABLE IF EXISTS `upload_job`")

        // Defaults on size, audioRecording, uploadType ('FILES') and isScheduledMessageDraft let
        // inserts leave them out. The draft, pending and scheduled message references may be NULL,
        // and so may retryCount.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `upload_job`(\n" +
            "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
            "    `timestamp` INTEGER NOT NULL,\n" +
            "    `path` TEXT NOT NULL, \n" +
            "    `name` TEXT NOT NULL, \n" +
            "    `fileType` TEXT NOT NULL, \n" +
            "    `status` TEXT NOT NULL,\n" +
            "    `draftMessageId` INTEGER, \n" +
            "    `pendingMessageId` TEXT, \n" +
            "    `retryCount` INTEGER,\n" +
            "    `size` INTEGER NOT NULL DEFAULT 0,\n" +
            "    `compressedPath` TEXT,\n" +
            "    `audioRecording` INTEGER NOT NULL DEFAULT 0,\n" +
            "    `uploadType` TEXT NOT NULL DEFAULT 'FILES',\n" +
            "    `scheduledMessageId` TEXT,\n" +
            "    `isScheduledMessageDraft` INTEGER NOT NULL DEFAULT 0\n" +
            ")"
        )
    }
}
