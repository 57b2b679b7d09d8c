/*
 * Upgrades 38 to 39 by creating three search tables. search_recent_query is keyed by an integer
 * id; search_message and search_file hold little beyond the ids that key them. No index or data is
 * added.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration38To39 : Migration(38, 39) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `search_recent_query` (`id` INTEGER NOT NULL, `query` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, PRIMARY KEY(`id`))
            """)

        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `search_message` (`messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`messageId`))
            """)

        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `search_file` (`fileId` TEXT NOT NULL, PRIMARY KEY(`fileId`))
            """)
    }
}
