/*
 * Version 63 to 64 adds a nullable TEXT `blocks` column to seven message tables, with one ALTER
 * per table because SQLite adds only one column per statement.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class BlocksColumnMigration63 : Migration(63, 64) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // No default is given, so every existing row reads NULL in `blocks`. Each table must
        // already exist, or its statement throws and the upgrade stops.
        db.execSQL("ALTER TABLE `message`ADD COLUMN `blocks` TEXT")
        db.execSQL("ALTER TABLE `thread`ADD COLUMN `blocks` TEXT")
        db.execSQL("ALTER TABLE `preview_message`ADD COLUMN `blocks` TEXT")
        db.execSQL("ALTER TABLE `draft_message`ADD COLUMN `blocks` TEXT")
        db.execSQL("ALTER TABLE `saved_message`ADD COLUMN `blocks` TEXT")
        db.execSQL("ALTER TABLE `search_message`ADD COLUMN `blocks` TEXT")
        db.execSQL("ALTER TABLE `shared_message`ADD COLUMN `blocks` TEXT")
    }
}
