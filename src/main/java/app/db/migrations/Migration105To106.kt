/*
 * Adds an addedAt integer column to six tables for the 105 to 106 upgrade, which Room runs when a
 * version 105 database is opened at version 106.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration105To106 : Migration(105, 106) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite accepts an added NOT NULL column only with a non-null default, so every existing
        // row in each table gets addedAt 0 until it is rewritten.
        db.execSQL("ALTER TABLE `message_reaction` ADD COLUMN `addedAt` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `secondary_attachment` ADD COLUMN `addedAt` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `shared_message` ADD COLUMN `addedAt` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `addedAt` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `addedAt` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `message_reminder` ADD COLUMN `addedAt` INTEGER NOT NULL DEFAULT 0")
    }
}
