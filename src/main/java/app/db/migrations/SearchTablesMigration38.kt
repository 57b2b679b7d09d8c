/*
 * Version 38 to 39 creates three search tables: recent queries per workspace, message ids with
 * their channel, and file ids.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SearchTablesMigration38 : Migration(38, 39) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // `id` is declared INTEGER PRIMARY KEY, which makes it an alias for SQLite's rowid.
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `search_recent_query` (`id` INTEGER NOT NULL, `query` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, PRIMARY KEY(`id`))
            """
        )
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `search_message` (`messageId` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`messageId`))
            """
        )
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `search_file` (`fileId` TEXT NOT NULL, PRIMARY KEY(`fileId`))
            """
        )
    }
}
