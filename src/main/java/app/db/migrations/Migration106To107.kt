/*
 * Adds a readStatus text column to workspace for the 106 to 107 upgrade, and every existing
 * workspace row starts as 'read'.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration106To107 : Migration(106, 107) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `readStatus` TEXT NOT NULL DEFAULT 'read'")
    }
}
