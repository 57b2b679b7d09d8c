/*
 * Upgrades 67 to 68 by creating message_reminder and by adding nullable height, width and
 * audioFileFlag integers to remote_file.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration67To68 : Migration(67, 68) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            // message_reminder is keyed by reminderId, not by messageId, so one message may carry
            // several reminders.
            execSQL("CREATE TABLE IF NOT EXISTS `message_reminder` (`reminderId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `reminderAt` INTEGER NOT NULL, PRIMARY KEY(`reminderId`))")
            execSQL("ALTER TABLE `remote_file` ADD COLUMN `height` INTEGER")
            execSQL("ALTER TABLE `remote_file` ADD COLUMN `width` INTEGER")
            execSQL("ALTER TABLE `remote_file` ADD COLUMN `audioFileFlag` INTEGER")
        }
    }
}
