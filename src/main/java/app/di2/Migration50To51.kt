/*
 * Upgrades 50 to 51 by adding an isDeleted flag to search_file, 0 for existing rows; trimIndent
 * only strips the padding.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration50To51 : Migration(50, 51) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
                ALTER TABLE `search_file` ADD COLUMN `isDeleted` INTEGER NOT NULL DEFAULT 0
            """.trimIndent())
    }
}
