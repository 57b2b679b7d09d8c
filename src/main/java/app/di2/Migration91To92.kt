package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration91To92 : Migration(91, 92) {
    override fun migrate(db: SupportSQLiteDatabase) = with(db) {
        // Since SQLite doesn't support changing the data type of a column after the table is created,
        // it is needed to create an extra table with updated schema.
        execSQL("ALTER TABLE `frequent_emoji` RENAME TO `frequent_emoji_old`")
        // frequency becomes REAL, so copied integer counts read back as floats: 3 becomes 3.0.
        execSQL("""CREATE TABLE IF NOT EXISTS `frequent_emoji` (
                   `workspaceId` TEXT NOT NULL,
                   `code` TEXT NOT NULL,
                   `frequency` REAL NOT NULL,
                    PRIMARY KEY(`workspaceId`, `code`)
               )""")
        execSQL("""
            INSERT INTO `frequent_emoji` (`workspaceId`, `code`, `frequency`)
            SELECT `workspaceId`, `code`, `frequency` FROM `frequent_emoji_old`
        """.trimIndent())
        // The old table is dropped only after the copy. Room runs the step in a transaction, so a
        // failed insert rolls back the whole step.
        execSQL("DROP TABLE `frequent_emoji_old`")
    }
}
