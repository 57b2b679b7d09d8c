/*
 * Moves the schema from 52 to 53 by creating shared_message, which links an original message to
 * the message it was shared in.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SharedMessageTableMigration : Migration(52, 53){
    override fun migrate(db: SupportSQLiteDatabase) {
        // The composite key allows one row per pair of original and sharing messages in each
        // workspace. filesDeleted is an INTEGER flag, and fileIds is held in a single text value.
        val sql = """CREATE TABLE IF NOT EXISTS `shared_message` 
                (`originalMessageId` TEXT NOT NULL,
                `sharedInMessageId` TEXT NOT NULL,
                `threadRootId` TEXT,
                `channelId` TEXT NOT NULL,
                `workspaceId` TEXT NOT NULL,
                `authorId` TEXT NOT NULL,
                `createdAtTimestampInMilli` INTEGER NOT NULL,
                `fileIds` TEXT NOT NULL,
                `filesDeleted` INTEGER NOT NULL,
                `text` TEXT NOT NULL,
                PRIMARY KEY (`originalMessageId`, `sharedInMessageId`, `workspaceId`))
                """
        db.execSQL(sql)
    }
}
