/*
 * Replaces draft_message for the 28 to 29 upgrade and drops any stored drafts. The new table is
 * keyed by an autoincrementing integer. Every column is NOT NULL, and timestamp is stored as text.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29 : Migration(28, 29) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `draft_message`")

        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `threadId` TEXT NOT NULL, `text` TEXT NOT NULL, `timestamp` TEXT NOT NULL)
                """
        )

        // A workspace, channel and thread triple can hold at most one draft, so a second insert
        // with the same triple violates this index.
        db.execSQL(
            """
                CREATE UNIQUE INDEX IF NOT EXISTS `index_draft_message_workspaceId_channelId_threadId` ON `draft_message` (`workspaceId`, `channelId`, `threadId`)
                    """
        )

    }
}
