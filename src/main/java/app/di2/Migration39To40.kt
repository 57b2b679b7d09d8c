/*
 * Upgrades 39 to 40 by recreating draft_message with channelId, threadId and text now nullable.
 * Existing drafts are lost, the drop removes the unique index added at 29, and this step creates
 * no index.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration39To40 : Migration(39, 40) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `draft_message`")

        db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT, `threadId` TEXT, `text` TEXT, `timestamp` TEXT NOT NULL)
            """)
    }
}
