/*
 * Upgrades 28 to 29 by replacing draft_message with a version that has a non-null text timestamp,
 * which discards saved drafts. The unique index is recreated because dropping a table also drops
 * its indices.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29 : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // full override on this table
        db.execSQL("DROP TABLE IF EXISTS `draft_message`")

        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `threadId` TEXT NOT NULL, `text` TEXT NOT NULL, `timestamp` TEXT NOT NULL)
                """)

        // index
        db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS `index_draft_message_workspaceId_channelId_threadId` ON `draft_message` (`workspaceId`, `channelId`, `threadId`)
                    """)
    }
}
