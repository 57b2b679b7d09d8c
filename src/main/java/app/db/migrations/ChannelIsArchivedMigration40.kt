/*
 * Version 40 to 41 gives every channel an `isArchived` INTEGER, which reads 0 for rows already
 * present.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChannelIsArchivedMigration40 : Migration(40, 41) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
                ALTER TABLE `channel`
                ADD COLUMN `isArchived` INTEGER NOT NULL DEFAULT 0
                """
        )
    }
}
