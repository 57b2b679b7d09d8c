/*
 * Adds notification settings to channel: two nullable preference text columns that start NULL, and
 * notifyAboutRepliesInThreads, non-null and starting at 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration70To71 : Migration(70, 71) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `mobileNotificationPreferences` TEXT")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `desktopNotificationPreferences` TEXT")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `notifyAboutRepliesInThreads` INTEGER NOT NULL DEFAULT 0")
    }
}
