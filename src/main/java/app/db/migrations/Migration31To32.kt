/*
 * Adds timeZone and snooze to user_details for the 31 to 32 upgrade. Every existing user gets the
 * fixed 'Europe/Belgrade' zone and a snooze of 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32 : Migration(31, 32) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `timeZone` TEXT NOT NULL DEFAULT 'Europe/Belgrade'")
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `snooze` INTEGER NOT NULL DEFAULT 0")
    }
}
