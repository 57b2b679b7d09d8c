/*
 * Moves the schema from 50 to 51 by adding isDeleted to search_file, which sets existing rows to
 * 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SearchFileDeletedMigration : Migration(50, 51) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `search_file` ADD COLUMN `isDeleted` INTEGER NOT NULL DEFAULT 0")
    }
}
