/*
 * Upgrades 34 to 35 by adding a non-null mentions integer to channel, 0 for existing rows.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration34To35 : Migration(34, 35) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `mentions` INTEGER NOT NULL DEFAULT 0")
    }
}
