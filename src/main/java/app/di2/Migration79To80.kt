/*
 * Upgrades 79 to 80 by dropping and recreating both call tables. call gains channelId and loses
 * its foreign key to message, and call_participant_junction now references call instead. All call
 * data from 79 is discarded.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration79To80 : Migration(79, 80) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Both drops use IF EXISTS, so the step also runs when either table is absent.
        db.execSQL("DROP TABLE IF EXISTS `call_participant_junction`")
        db.execSQL("DROP TABLE IF EXISTS `call`")

        with(db) {
            // call keeps callId and messageId together as its key, so one call id may appear under
            // several messages.
            execSQL("""
                CREATE TABLE IF NOT EXISTS `call` (
                    `callId` TEXT NOT NULL,
                    `messageId` TEXT NOT NULL,
                    `channelId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `startedAt` INTEGER NOT NULL,
                    `lastPingTs` INTEGER,
                    `endedAt` INTEGER,
                    `participants` TEXT NOT NULL,
                     PRIMARY KEY(`callId`, `messageId`)
                )""".trimIndent())

            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_call_callId_messageId ON call (callId, messageId)")

            // The composite foreign key matches call's primary key, and SQLite requires a parent
            // key to be the primary key or to have a unique index. While enforcement is on,
            // deleting a call cascades to its participants.
            execSQL("""
                CREATE TABLE IF NOT EXISTS `call_participant_junction` (
                    `callId` TEXT NOT NULL,
                    `messageId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `userId` TEXT NOT NULL,
                     PRIMARY KEY(`callId`, `messageId`, `userId`, `workspaceId`),
                     FOREIGN KEY(`callId`, `messageId`) REFERENCES `call`(`callId`,`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE
                )""".trimIndent())

            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_call_participant_junction_callId_messageId_userId ON call_participant_junction (callId, messageId, userId)")
        }
    }
}
