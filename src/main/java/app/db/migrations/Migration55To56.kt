/*
 * Adds description and isMember to channel for the 55 to 56 upgrade. Existing channels get an
 * empty description and an isMember value of 1.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration55To56 : Migration(55, 56) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isMember` INTEGER NOT NULL DEFAULT 1")
    }
}
