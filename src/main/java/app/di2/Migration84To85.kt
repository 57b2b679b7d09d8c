/*
 * Upgrades 84 to 85 by adding a non-null authorType to message and preview_message, with
 * WORKSPACE_USER as the default for existing rows.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration84To85 : Migration(84, 85) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message` ADD COLUMN `authorType` TEXT NOT NULL DEFAULT WORKSPACE_USER")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `authorType` TEXT NOT NULL DEFAULT WORKSPACE_USER")
    }
}
