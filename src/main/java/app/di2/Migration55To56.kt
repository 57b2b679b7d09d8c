/*
 * Upgrades 55 to 56 by adding description and isMember to channel. Existing channels get an empty
 * description and isMember 1.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration55To56 : Migration(55, 56) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isMember` INTEGER NOT NULL DEFAULT 1")
    }
}
