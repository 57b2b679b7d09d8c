/*
 * Adds a non-null filesDeleted integer to link_preview; existing previews start at 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration96To97 : Migration(96, 97) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `filesDeleted` INTEGER NOT NULL DEFAULT 0")
    }
}
