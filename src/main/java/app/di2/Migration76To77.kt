/*
 * Upgrades 76 to 77 by creating scheduled_message and adding columns to upload_job and remote_file
 * that link them to it.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration76To77 : Migration(76, 77) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The table is keyed by scheduledMessageId. sendAt is a required integer, and blocks is
        // the only nullable column.
        db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `scheduled_message` (
                        `scheduledMessageId` TEXT NOT NULL, 
                        `text` TEXT NOT NULL,
                        `blocks` TEXT,
                        `author` TEXT NOT NULL,
                        `sendAt` INTEGER NOT NULL,
                        `workspaceId` TEXT NOT NULL,
                        `channelId` TEXT NOT NULL,
                        PRIMARY KEY(`scheduledMessageId`))
                    """
        )
        // upload_job gets a nullable scheduledMessageId and a draft flag that defaults to 0.
        // remote_file gets isScheduledMessage, also 0 by default. Every existing row therefore
        // starts with both flags at 0.
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `scheduledMessageId` TEXT")
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `isScheduledMessageDraft` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `isScheduledMessage` INTEGER NOT NULL DEFAULT 0")

    }
}
