/*
 * Adds nullable invitedBy text and activeUntil integer columns to user_details for the 54 to 55
 * upgrade, and existing rows hold NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration54To55 : Migration(54, 55) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `invitedBy` TEXT")
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `activeUntil` INTEGER")
    }
}
