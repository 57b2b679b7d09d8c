/*
 * Adds the same pair of columns to message, preview_message and thread: replySentToChannel,
 * non-null and 0 for existing rows, and nullable rootMessageText. Each table must exist, or its
 * ALTER TABLE throws and the migration stops.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration71To72 : Migration(71, 72) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message` ADD COLUMN `replySentToChannel` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `message` ADD COLUMN `rootMessageText` TEXT")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `replySentToChannel` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `rootMessageText` TEXT")
        db.execSQL("ALTER TABLE `thread` ADD COLUMN `replySentToChannel` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `thread` ADD COLUMN `rootMessageText` TEXT")
    }
}
