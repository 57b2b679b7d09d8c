/*
 * Upgrades 31 to 32 by adding timeZone and snooze to user_details. Existing users get the literal
 * default zone string and a snooze of 0.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32 : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `timeZone` TEXT NOT NULL DEFAULT 'Europe/Belgrade'")
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `snooze` INTEGER NOT NULL DEFAULT 0")
    }
}
