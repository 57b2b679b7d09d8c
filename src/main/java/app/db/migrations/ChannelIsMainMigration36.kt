/*
 * Version 36 to 37 adds `isMain` to `channel`, and the NOT NULL default sets it to 0 on all
 * existing rows.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ChannelIsMainMigration36 : Migration(36, 37) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isMain` INTEGER NOT NULL DEFAULT 0")
    }
}
