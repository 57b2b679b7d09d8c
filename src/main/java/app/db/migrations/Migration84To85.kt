/*
 * Adds a non-null authorType text column to message and preview_message for the 84 to 85 upgrade,
 * and existing rows take the declared default.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration84To85 : Migration(84, 85) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message` ADD COLUMN `authorType` TEXT NOT NULL DEFAULT WORKSPACE_USER")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `authorType` TEXT NOT NULL DEFAULT WORKSPACE_USER")
    }
}
