/*
 * Adds isMuted and isHidden integer flags to channel; both are non-null, and existing channels
 * start at 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration41To42 : Migration(41, 42) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isMuted` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isHidden` INTEGER NOT NULL DEFAULT 0")
    }
}
