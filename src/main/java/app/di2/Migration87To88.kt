/*
 * Upgrades 87 to 88 by recreating upload_job in a single CREATE that gathers columns earlier steps
 * had added one at a time. Queued jobs are lost.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration87To88 : Migration(87, 88) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS lets the rebuild run even when upload_job is missing.
        db.execSQL("DROP TABLE IF EXISTS `upload_job`")
        // Columns that were added with defaults keep them here, so inserts that omit those columns
        // still succeed.
        db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `upload_job`(
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `timestamp` INTEGER NOT NULL,
                        `path` TEXT NOT NULL, 
                        `name` TEXT NOT NULL, 
                        `fileType` TEXT NOT NULL, 
                        `status` TEXT NOT NULL,
                        `draftMessageId` INTEGER, 
                        `pendingMessageId` TEXT, 
                        `retryCount` INTEGER,
                        `size` INTEGER NOT NULL DEFAULT 0,
                        `compressedPath` TEXT,
                        `audioRecording` INTEGER NOT NULL DEFAULT 0,
                        `uploadType` TEXT NOT NULL DEFAULT 'FILES',
                        `scheduledMessageId` TEXT,
                        `isScheduledMessageDraft` INTEGER NOT NULL DEFAULT 0
                    )""".trimIndent())
    }
}
