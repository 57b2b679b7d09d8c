/*
 * Adds two non-null timestamp text columns to channel; existing channels get an empty string in
 * both.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration43To44 : Migration(43, 44) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `lastMarkTimestamp` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `lastMessageTimestamp` TEXT NOT NULL DEFAULT ''")
    }
}
