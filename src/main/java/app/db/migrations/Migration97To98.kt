/*
 * Adds a non-null markedAsUnread integer to message, preview_message and channel; every existing
 * row starts at 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration97To98 : Migration(97, 98) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message` ADD COLUMN `markedAsUnread` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `markedAsUnread` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `markedAsUnread` INTEGER NOT NULL DEFAULT 0")
    }
}
