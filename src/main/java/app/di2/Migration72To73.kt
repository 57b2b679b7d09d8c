/*
 * Upgrades 72 to 73 by adding a non-null updateMessageFlag, 0 by default, to message, thread and
 * preview_message, so all three tables gain the same column.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration72To73 : Migration(72, 73) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            execSQL("ALTER TABLE `message` ADD COLUMN `updateMessageFlag` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `thread` ADD COLUMN `updateMessageFlag` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `preview_message` ADD COLUMN `updateMessageFlag` INTEGER NOT NULL DEFAULT 0")
        }
    }
}
