/*
 * Creates two tables for the 81 to 82 upgrade. file_preview holds one row per file and message
 * pair, with the file's metadata and timestamps. file_preview_cache holds one row per id, with a
 * local path, a size and an access time.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration81To82 : Migration(81, 82) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // uploadedAtMilli, sharedAtMilli and duration are NOT NULL with no default, so every
        // insert must supply them. audioRecording and waveform fall back to 0 and '[]'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `file_preview` (\n" +
                "    `id` TEXT NOT NULL, \n" +
                "    `messageId` TEXT NOT NULL, \n" +
                "    `channelId` TEXT NOT NULL,\n" +
                "    `workspaceId` TEXT NOT NULL, \n" +
                "    `owner` TEXT, \n" +
                "    `path` TEXT NOT NULL, \n" +
                "    `mimeType` TEXT NOT NULL, \n" +
                "    `isPublic` INTEGER, \n" +
                "    `thumbnail` TEXT NOT NULL, \n" +
                "    `savedTimestampMilli` INTEGER,\n" +
                "    `uploadedAtMilli` INTEGER NOT NULL,\n" +
                "    `sharedAtMilli` INTEGER NOT NULL,\n" +
                "    `size` INTEGER, \n" +
                "    `name` TEXT NOT NULL, \n" +
                "    `duration` INTEGER NOT NULL,\n" +
                "    `audioRecording` INTEGER NOT NULL DEFAULT 0,\n" +
                "    `waveform` TEXT NOT NULL DEFAULT '[]',\n" +
                "    PRIMARY KEY(`id`, `messageId`)\n" +
                ")")
        // The index is unique on the same (id, messageId) pair as the primary key.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_preview_fileId_messageId` ON `file_preview` (`id`, `messageId`)")
        // The table is keyed by id alone, so one id has at most one cached entry, whatever its
        // channelId or workspaceId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `file_preview_cache` (\n" +
                "    `id` TEXT NOT NULL, \n" +
                "    `channelId` TEXT NOT NULL, \n" +
                "    `workspaceId` TEXT NOT NULL, \n" +
                "    `localPath` TEXT NOT NULL, \n" +
                "    `size` INTEGER NOT NULL, \n" +
                "    `accessTime` INTEGER NOT NULL, \n" +
                "    PRIMARY KEY(`id`)\n" +
                ")")
    }
}
