/*
 * Upgrades 83 to 84 by adding an isAddonBot flag, 0 by default, to both channel and user_details.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration83To84 : Migration(83, 84) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isAddonBot` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `isAddonBot` INTEGER NOT NULL DEFAULT 0")
    }
}
