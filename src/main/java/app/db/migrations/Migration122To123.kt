/*
 * Adds three scheduling columns to scheduled_message in place, so stored rows are kept.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration122To123 : Migration(122, 123) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // recurrenceType is nullable and starts NULL, while the two integer columns are non-null,
        // so every existing row gets 0 in both.
        db.execSQL("ALTER TABLE `scheduled_message` ADD COLUMN `recurrenceType` TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE `scheduled_message` ADD COLUMN `endAfterOccurrences` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `scheduled_message` ADD COLUMN `endDate` INTEGER NOT NULL DEFAULT 0")
    }
}
