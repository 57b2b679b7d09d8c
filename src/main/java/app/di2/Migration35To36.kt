/*
 * Upgrades 35 to 36 by adding a non-null status column to user_details, set to 'Unknown' for
 * existing users.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration35To36 : Migration(35, 36) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `status` TEXT NOT NULL DEFAULT 'Unknown'")
    }
}
