/*
 * Moves the schema from 76 to 77 by creating scheduled_message and adding columns that tie upload
 * jobs and remote files to scheduled messages. buildList collects the statements, and forEach runs
 * them in insertion order.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScheduledMessageMigration : Migration(76, 77) {
    @OptIn(ExperimentalStdlibApi::class)
    override fun migrate(db: SupportSQLiteDatabase) {
        buildList {
            add("""
                    CREATE TABLE IF NOT EXISTS `scheduled_message` (
                        `scheduledMessageId` TEXT NOT NULL, 
                        `text` TEXT NOT NULL,
                        `blocks` TEXT,
                        `author` TEXT NOT NULL,
                        `sendAt` INTEGER NOT NULL,
                        `workspaceId` TEXT NOT NULL,
                        `channelId` TEXT NOT NULL,
                        PRIMARY KEY(`scheduledMessageId`))
                    """)

            add("ALTER TABLE `upload_job` ADD COLUMN `scheduledMessageId` TEXT")
            // NOT NULL columns added to existing tables need a default, so current upload_job and
            // remote_file rows read 0, which is false.
            add("ALTER TABLE `upload_job` ADD COLUMN `isScheduledMessageDraft` INTEGER NOT NULL DEFAULT 0")
            add("ALTER TABLE `remote_file` ADD COLUMN `isScheduledMessage` INTEGER NOT NULL DEFAULT 0")
        }.forEach(db::execSQL)
    }
}
