/*
 * Upgrades 43 to 44 by adding two non-null text columns to channel, lastMarkTimestamp and
 * lastMessageTimestamp. Both use an empty-string default so existing rows stay valid.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration43To44 : Migration(43, 44) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `lastMarkTimestamp` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `lastMessageTimestamp` TEXT NOT NULL DEFAULT ''")
    }
}
