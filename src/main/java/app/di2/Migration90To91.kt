/*
 * Upgrades 90 to 91 by adding edited, rootMessageText and authorType to thread_static, the same
 * columns message and preview_message already carry.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration90To91 : Migration(90, 91) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `thread_static` ADD COLUMN `edited` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `thread_static` ADD COLUMN `rootMessageText` TEXT")
        db.execSQL("ALTER TABLE `thread_static` ADD COLUMN `authorType` TEXT NOT NULL DEFAULT WORKSPACE_USER")
    }
}
