/*
 * Version 90 to 91 adds three columns to `thread_static`: an `edited` flag defaulting to 0, a
 * nullable root message text, and a required `authorType`.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ThreadStaticColumnsMigration90 : Migration(90, 91) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `thread_static` ADD COLUMN `edited` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `thread_static` ADD COLUMN `rootMessageText` TEXT")
        db.execSQL("ALTER TABLE `thread_static` ADD COLUMN `authorType` TEXT NOT NULL DEFAULT WORKSPACE_USER")
    }
}
