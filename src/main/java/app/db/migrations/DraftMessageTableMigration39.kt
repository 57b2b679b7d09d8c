/*
 * Version 39 to 40 replaces `draft_message` with a new table whose integer `id` is assigned by
 * AUTOINCREMENT.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class DraftMessageTableMigration39 : Migration(39, 40) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Dropping first discards any stored drafts. Without the drop, IF NOT EXISTS below would
        // keep the old table shape.
        db.execSQL("DROP TABLE IF EXISTS `draft_message`")
        db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT, `threadId` TEXT, `text` TEXT, `timestamp` TEXT NOT NULL)
            """
        )
    }
}
