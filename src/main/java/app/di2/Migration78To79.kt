/*
 * Upgrades 78 to 79 by creating call and call_participant_junction. Both reference message through
 * a foreign key, and each gets a unique index.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration78To79 : Migration(78, 79) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            // ON DELETE CASCADE removes a message's calls when the message row is deleted. SQLite
            // applies this only while foreign key enforcement is on for the connection.
            execSQL("""
                CREATE TABLE IF NOT EXISTS `call` (
                    `callId` TEXT NOT NULL,
                    `messageId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `startedAt` INTEGER NOT NULL,
                    `lastPingTs` INTEGER,
                    `endedAt` INTEGER,
                    `participants` TEXT NOT NULL,
                     PRIMARY KEY(`callId`, `messageId`),
                     FOREIGN KEY(`messageId`) REFERENCES `message`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE
                )""".trimIndent())

            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_call_callId_messageId ON call (callId, messageId)")

            // Participant rows reference message directly, not call, so deleting a call row by
            // itself leaves its participant rows in place.
            execSQL("""
                CREATE TABLE IF NOT EXISTS `call_participant_junction` (
                    `callId` TEXT NOT NULL,
                    `messageId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `userId` TEXT NOT NULL,
                     PRIMARY KEY(`callId`, `messageId`, `userId`, `workspaceId`),
                     FOREIGN KEY(`messageId`) REFERENCES `message`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE
                )""".trimIndent())

            // This index is unique on call, message and user without workspaceId, which is
            // stricter than the key. The same user cannot appear twice in one call, even under
            // different workspace ids.
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_call_participant_junction_callId_messageId_userId ON call_participant_junction (callId, messageId, userId)")
        }
    }
}
