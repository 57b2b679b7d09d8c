/*
 * Upgrades 70 to 71 by adding nullable mobile and desktop notification preference text columns to
 * channel. It also adds notifyAboutRepliesInThreads, which is 0 for existing channels.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration70To71 : Migration(70, 71) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `mobileNotificationPreferences` TEXT")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `desktopNotificationPreferences` TEXT")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `notifyAboutRepliesInThreads` INTEGER NOT NULL DEFAULT 0")
    }
}
