/*
 * Upgrades 66 to 67 by adding a non-null duration integer to remote_file, 0 for existing files.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration66To67 : Migration(66, 67) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `duration` INTEGER NOT NULL DEFAULT 0")
    }
}
