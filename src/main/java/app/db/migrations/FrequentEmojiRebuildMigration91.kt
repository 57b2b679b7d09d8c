/*
 * Version 91 to 92 rebuilds `frequent_emoji` as a table keyed by workspace and code with a REAL
 * frequency. It copies the rows across through a temporary `frequent_emoji_old` table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class FrequentEmojiRebuildMigration91 : Migration(91, 92) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `frequent_emoji` RENAME TO `frequent_emoji_old`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `frequent_emoji` (\n" +
                   "                   `workspaceId` TEXT NOT NULL,\n" +
                   "                   `code` TEXT NOT NULL,\n" +
                   "                   `frequency` REAL NOT NULL,\n" +
                   "                    PRIMARY KEY(`workspaceId`, `code`)\n" +
                   "               )"
        )
        // Only these three columns are copied, so any other column in the old table is lost. A
        // repeated workspace and code pair aborts the copy.
        db.execSQL("INSERT INTO `frequent_emoji` (`workspaceId`, `code`, `frequency`)\n" +
                   "SELECT `workspaceId`, `code`, `frequency` FROM `frequent_emoji_old`"
        )
        db.execSQL("DROP TABLE `frequent_emoji_old`")
    }
}
