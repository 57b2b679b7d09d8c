/*
 * Adds isExpanded to channel_section for the 82 to 83 upgrade, and existing sections start with
 * the value 1.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration82To83 : Migration(82, 83) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel_section` ADD COLUMN `isExpanded` INTEGER NOT NULL DEFAULT 1")
    }
}
