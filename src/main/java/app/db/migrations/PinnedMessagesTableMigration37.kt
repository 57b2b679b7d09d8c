/*
 * Version 37 to 38 creates `pinned_messages`, keyed by message id alone, with a required workspace
 * user id, channel id and workspace id.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class PinnedMessagesTableMigration37 : Migration(37, 38) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `pinned_messages` (`messageId` TEXT NOT NULL, `workspaceUserId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, PRIMARY KEY(`messageId`))
            """
        )
    }
}
