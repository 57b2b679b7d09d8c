/*
 * Upgrades 81 to 82 by creating file_preview, which holds file metadata per message. It also
 * creates file_preview_cache, one row per file id with a local path, a size and an access time.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration81To82 : Migration(81, 82) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The key is file id plus message id, so the same file in two messages yields two rows.
        // uploadedAtMilli, sharedAtMilli and duration have no defaults and must be supplied.
        // audioRecording and waveform default to 0 and '[]', as in remote_file.
        db.execSQL("""
                        CREATE TABLE IF NOT EXISTS `file_preview` (
                            `id` TEXT NOT NULL, 
                            `messageId` TEXT NOT NULL, 
                            `channelId` TEXT NOT NULL,
                            `workspaceId` TEXT NOT NULL, 
                            `owner` TEXT, 
                            `path` TEXT NOT NULL, 
                            `mimeType` TEXT NOT NULL, 
                            `isPublic` INTEGER, 
                            `thumbnail` TEXT NOT NULL, 
                            `savedTimestampMilli` INTEGER,
                            `uploadedAtMilli` INTEGER NOT NULL,
                            `sharedAtMilli` INTEGER NOT NULL,
                            `size` INTEGER, 
                            `name` TEXT NOT NULL, 
                            `duration` INTEGER NOT NULL,
                            `audioRecording` INTEGER NOT NULL DEFAULT 0,
                            `waveform` TEXT NOT NULL DEFAULT '[]',
                            PRIMARY KEY(`id`, `messageId`)
                        )""".trimIndent())

        // This unique index covers exactly the primary key columns. Room matches indices by name,
        // so the name must stay as written.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_preview_fileId_messageId` ON `file_preview` (`id`, `messageId`)")

        // The cache is keyed by id alone, not per message, and every column is required. size and
        // accessTime are integers, so rows can be ordered by accessTime or summed by size.
        db.execSQL("""
                        CREATE TABLE IF NOT EXISTS `file_preview_cache` (
                            `id` TEXT NOT NULL, 
                            `channelId` TEXT NOT NULL, 
                            `workspaceId` TEXT NOT NULL, 
                            `localPath` TEXT NOT NULL, 
                            `size` INTEGER NOT NULL, 
                            `accessTime` INTEGER NOT NULL, 
                            PRIMARY KEY(`id`)
                        )""".trimIndent())
    }
}
