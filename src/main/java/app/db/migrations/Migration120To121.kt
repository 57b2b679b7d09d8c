/*
 * Adds a non-null workspaceUserId text column to link_preview, and rows already stored default to
 * an empty string.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration120To121 : Migration(120, 121) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `workspaceUserId` TEXT NOT NULL DEFAULT ''")
    }
}
