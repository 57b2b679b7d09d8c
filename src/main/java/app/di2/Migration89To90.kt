/*
 * Upgrades 89 to 90 by adding rootMessageId, rootChannelId and an integer timestamp to
 * link_preview. All three are non-null with defaults, so existing preview rows stay valid.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration89To90 : Migration(89, 90) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `rootMessageId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `rootChannelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0")
    }
}
