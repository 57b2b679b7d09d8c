/*
 * Moves the schema from 103 to 104. It drops any existing message_reaction table with its rows,
 * then recreates it keyed so that a user holds each reaction code once per message in a workspace,
 * indexed by messageId.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MessageReactionMigration : Migration(103, 104) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `message_reaction`")
        db.execSQL("""CREATE TABLE `message_reaction` (
    `localId` TEXT NOT NULL,
    `workspaceId` TEXT NOT NULL, 
    `messageId` TEXT NOT NULL, 
    `userId` TEXT NOT NULL, 
    `code` TEXT NOT NULL, 
    `channelId` TEXT NOT NULL,
    PRIMARY KEY(`workspaceId`, `messageId`, `userId`, `code`)
)""")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_reactions_messageId` ON `message_reaction` (`messageId`)")
    }
}
