/*
 * Upgrades 36 to 37 by adding an isMain flag to channel, 0 for every existing channel.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration36To37 : Migration(36, 37) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isMain` INTEGER NOT NULL DEFAULT 0")
    }
}
