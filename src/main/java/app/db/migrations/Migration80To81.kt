/*
 * Adds automaticallyTimeZone to active_user for the 80 to 81 upgrade, and existing rows start at
 * 1.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration80To81 : Migration(80, 81) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `active_user` ADD COLUMN `automaticallyTimeZone` INTEGER NOT NULL DEFAULT 1")
    }
}
