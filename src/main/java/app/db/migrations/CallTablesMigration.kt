/*
 * Moves the schema from 78 to 79 by creating call and call_participant_junction, each with a
 * unique index over its key columns. Both tables reference message by messageId with ON DELETE
 * CASCADE. As a result, deleting a message removes its call and participant rows whenever SQLite
 * foreign keys are enabled.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CallTablesMigration : Migration(78, 79) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Each table comes before its index because CREATE INDEX fails on a missing table. The
        // junction index leaves out workspaceId, so the same user cannot appear twice in one call
        // under two workspaces, even though the four-column key would allow it.
        val tables = listOf(
            "CREATE TABLE IF NOT EXISTS `call` (\n" +
                    "    `callId` TEXT NOT NULL,\n" +
                    "    `messageId` TEXT NOT NULL,\n" +
                    "    `workspaceId` TEXT NOT NULL,\n" +
                    "    `status` TEXT NOT NULL,\n" +
                    "    `type` TEXT NOT NULL,\n" +
                    "    `startedAt` INTEGER NOT NULL,\n" +
                    "    `lastPingTs` INTEGER,\n" +
                    "    `endedAt` INTEGER,\n" +
                    "    `participants` TEXT NOT NULL,\n " +
                    "    PRIMARY KEY(`callId`, `messageId`),\n " +
                    "    FOREIGN KEY(`messageId`) REFERENCES `message`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")",
            "CREATE UNIQUE INDEX IF NOT EXISTS index_call_callId_messageId ON call (callId, messageId)",

            "CREATE TABLE IF NOT EXISTS `call_participant_junction` (\n" +
                    "    `callId` TEXT NOT NULL,\n" +
                    "    `messageId` TEXT NOT NULL,\n" +
                    "    `workspaceId` TEXT NOT NULL,\n" +
                    "    `userId` TEXT NOT NULL,\n " +
                    "    PRIMARY KEY(`callId`, `messageId`, `userId`, `workspaceId`),\n " +
                    "    FOREIGN KEY(`messageId`) REFERENCES `message`(`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")",
            "CREATE UNIQUE INDEX IF NOT EXISTS index_call_participant_junction_callId_messageId_userId ON call_participant_junction (callId, messageId, userId)"
        )
        // Runs the statements one by one in list order.
        tables.forEach {
            db.execSQL(it)
        }
    }
}
