/*
 * Adds a nullable fileNames text column to search_message; existing rows hold NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration48To49 : Migration(48, 49) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `search_message` ADD COLUMN `fileNames` TEXT")
    }
}
