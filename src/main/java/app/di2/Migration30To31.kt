/*
 * Upgrades 30 to 31 by creating dnd_period, keyed on userId, start and end, with a matching unique
 * index. One user can hold several periods as long as their bounds differ.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31 : Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `dnd_period` (`userId` TEXT NOT NULL," +
                " `start` INTEGER NOT NULL, `end` INTEGER NOT NULL," +
                " PRIMARY KEY(`userId`, `start`, `end`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dnd_period_userId_start_end`" +
                " ON `dnd_period` (`userId`, `start`, `end`)")
    }
}
