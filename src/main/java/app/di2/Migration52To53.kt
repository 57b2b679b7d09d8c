/*
 * Upgrades 52 to 53 by creating shared_message, which links an originalMessageId to the
 * sharedInMessageId it appears in.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration52To53 : Migration(52, 53) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The key spans the original message, the sharing message and the workspace. One message
        // can be shared into many others, but each pairing is stored once per workspace.
        // threadRootId is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_message` \n" +
                "                (`originalMessageId` TEXT NOT NULL,\n" +
                "                `sharedInMessageId` TEXT NOT NULL,\n" +
                "                `threadRootId` TEXT,\n" +
                "                `channelId` TEXT NOT NULL,\n" +
                "                `workspaceId` TEXT NOT NULL,\n" +
                "                `authorId` TEXT NOT NULL,\n" +
                "                `createdAtTimestampInMilli` INTEGER NOT NULL,\n" +
                "                `fileIds` TEXT NOT NULL,\n" +
                "                `filesDeleted` INTEGER NOT NULL,\n" +
                "                `text` TEXT NOT NULL,\n" +
                "                PRIMARY KEY (`originalMessageId`, `sharedInMessageId`, `workspaceId`))\n                ")
    }
}
