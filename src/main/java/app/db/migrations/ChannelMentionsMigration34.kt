/*
 * Version 34 to 35 adds a `mentions` INTEGER to `channel`, and rows already stored start at 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ChannelMentionsMigration34 : Migration(34, 35) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `mentions` INTEGER NOT NULL DEFAULT 0")
    }
}
