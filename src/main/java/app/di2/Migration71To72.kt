/*
 * Upgrades 71 to 72 by adding replySentToChannel, 0 by default, and a nullable rootMessageText to
 * message, preview_message and thread. The first block covers message and preview_message, and the
 * second covers thread. The six statements run in order, and if one throws, the upgrade stops
 * there.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration71To72 : Migration(71, 72) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            execSQL("ALTER TABLE `message` ADD COLUMN `replySentToChannel` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `message` ADD COLUMN `rootMessageText` TEXT")
            execSQL("ALTER TABLE `preview_message` ADD COLUMN `replySentToChannel` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `preview_message` ADD COLUMN `rootMessageText` TEXT")
        }

        with(db) {
            execSQL("ALTER TABLE `thread` ADD COLUMN `replySentToChannel` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `thread` ADD COLUMN `rootMessageText` TEXT")

        }
    }
}
