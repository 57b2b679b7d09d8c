/*
 * Upgrades 45 to 46 by adding a nullable customStatus text column to user_details.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration45To46 : Migration(45, 46) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `customStatus` TEXT")
    }
}
