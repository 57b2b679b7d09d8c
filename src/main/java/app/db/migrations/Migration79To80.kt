/*
 * Rebuilds call storage for the 79 to 80 upgrade and drops any stored calls. A call is keyed by
 * (callId, messageId), and call_participant_junction links users to a call through a cascading
 * foreign key.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration79To80 : Migration(79, 80) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The junction table references call, so it is dropped first and created again only after
        // call exists.
        db.execSQL("DROP TABLE IF EXISTS `call_participant_junction`")
        db.execSQL("DROP TABLE IF EXISTS `call`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `call` (\n" +
                "    `callId` TEXT NOT NULL,\n" +
                "    `messageId` TEXT NOT NULL,\n" +
                "    `channelId` TEXT NOT NULL,\n" +
                "    `workspaceId` TEXT NOT NULL,\n" +
                "    `status` TEXT NOT NULL,\n" +
                "    `type` TEXT NOT NULL,\n" +
                "    `startedAt` INTEGER NOT NULL,\n" +
                "    `lastPingTs` INTEGER,\n" +
                "    `endedAt` INTEGER,\n" +
                "    `participants` TEXT NOT NULL,\n" +
                "     PRIMARY KEY(`callId`, `messageId`)\n" +
                ")")
        // This index repeats the primary key's uniqueness on (callId, messageId).
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_call_callId_messageId ON call (callId, messageId)")
        // When foreign keys are enforced, deleting a call row also deletes its participant rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `call_participant_junction` (\n" +
                "    `callId` TEXT NOT NULL,\n" +
                "    `messageId` TEXT NOT NULL,\n" +
                "    `workspaceId` TEXT NOT NULL,\n" +
                "    `userId` TEXT NOT NULL,\n" +
                "     PRIMARY KEY(`callId`, `messageId`, `userId`, `workspaceId`),\n" +
                "     FOREIGN KEY(`callId`, `messageId`) REFERENCES `call`(`callId`,`messageId`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ")")
        // This index leaves out workspaceId, so it is stricter than the four-column key: a user
        // can appear only once per callId and messageId pair, whatever the workspace.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_call_participant_junction_callId_messageId_userId ON call_participant_junction (callId, messageId, userId)")
    }
}
