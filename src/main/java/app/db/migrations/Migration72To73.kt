/*
 * Adds a non-null updateMessageFlag, starting at 0, to message, thread and preview_message; all
 * three tables must exist for the statements to succeed.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration72To73 : Migration(72, 73) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message` ADD COLUMN `updateMessageFlag` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `thread` ADD COLUMN `updateMessageFlag` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `updateMessageFlag` INTEGER NOT NULL DEFAULT 0")
    }
}
