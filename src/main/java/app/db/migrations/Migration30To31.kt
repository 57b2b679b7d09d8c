/*
 * Creates the dnd_period table for the 30 to 31 upgrade. Each row is keyed by a userId together
 * with its integer start and end.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31 : Migration(30, 31) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `dnd_period` (`userId` TEXT NOT NULL, `start` INTEGER NOT " +
                "NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`userId`, `start`, `end`))"
        )
        // This index repeats the primary key's uniqueness over the same three columns, so an
        // identical period can be stored only once per user.
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_dnd_period_userId_start_end` ON " +
                "`dnd_period` (`userId`, `start`, `end`)"
        )
    }
}
