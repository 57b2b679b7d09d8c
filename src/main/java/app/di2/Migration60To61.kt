/*
 * Upgrades 60 to 61 by adding an isAlriliaBot flag to user_details, 0 for all existing users.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration60To61 : Migration(60, 61) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `isAlriliaBot` INTEGER NOT NULL DEFAULT 0")
    }
}
