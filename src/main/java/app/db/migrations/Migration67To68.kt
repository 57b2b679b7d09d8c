/*
 * Creates the message_reminder table and adds three nullable integer columns to remote_file.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration67To68 : Migration(67, 68) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each reminder is keyed by reminderId alone, so one message can have several reminders.
        // reminderAt is a required integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_reminder` " +
            "(`reminderId` TEXT NOT NULL, " +
            "`messageId` TEXT NOT NULL, " +
            "`workspaceId` TEXT NOT NULL, " +
            "`channelId` TEXT NOT NULL, " +
            "`reminderAt` INTEGER NOT NULL, " +
            "PRIMARY KEY(`reminderId`))")
        // The three new columns are nullable, so existing files read NULL for height, width and
        // audioFileFlag.
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `height` INTEGER")
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `width` INTEGER")
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `audioFileFlag` INTEGER")
    }
}
