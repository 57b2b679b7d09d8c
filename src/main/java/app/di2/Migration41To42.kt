/*
 * Upgrades 41 to 42 by adding isMuted and isHidden flags to channel, both 0 for existing rows.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration41To42 : Migration(41, 42) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isMuted` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isHidden` INTEGER NOT NULL DEFAULT 0")
    }
}
