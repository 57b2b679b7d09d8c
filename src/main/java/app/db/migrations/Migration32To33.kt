/*
 * Adds a nullable notificationSettings text column to workspace for the 32 to 33 upgrade, and
 * existing rows hold NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration32To33 : Migration(32, 33) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `notificationSettings` TEXT")
    }
}
