/*
 * Upgrades 54 to 55 by adding a nullable invitedBy text column and a nullable activeUntil integer
 * column to user_details.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration54To55 : Migration(54, 55) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `invitedBy` TEXT")
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `activeUntil` INTEGER")
    }
}
