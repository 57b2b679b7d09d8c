/*
 * Adds a non-null features text column to workspace for the 108 to 109 upgrade, and existing rows
 * take the declared default.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration108To109 : Migration(108, 109) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `features` TEXT NOT NULL DEFAULT []")
    }
}
