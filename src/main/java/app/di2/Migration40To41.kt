/*
 * Upgrades 40 to 41 by adding an isArchived flag to channel; it defaults to 0 for existing
 * channels.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration40To41 : Migration(40, 41) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
                ALTER TABLE `channel`
                ADD COLUMN `isArchived` INTEGER NOT NULL DEFAULT 0
                """)
    }
}
