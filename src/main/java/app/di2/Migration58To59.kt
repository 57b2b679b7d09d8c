/*
 * Upgrades 58 to 59 by creating frequent_emoji, which holds one integer frequency per code in each
 * workspace, keyed on workspace and code.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration58To59 : Migration(58, 59) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            " CREATE TABLE IF NOT EXISTS `frequent_emoji` " +
                "(`workspaceId` TEXT NOT NULL,`code` TEXT NOT NULL, " +
                "`frequency` INTEGER NOT NULL, " +
                "PRIMARY KEY(`workspaceId`, `code`))"
        )
    }
}
