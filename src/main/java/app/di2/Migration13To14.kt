/*
 * Upgrades schema 13 to 14 by creating message_reaction, keyed on workspace, message, user and
 * code, so each user holds at most one row per code on a message.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13To14 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE `message_reaction` " +
                    "(`localId` INTEGER NOT NULL, " +
                    "`workspaceId` TEXT NOT NULL, " +
                    "`messageId` TEXT NOT NULL, " +
                    "`userId` TEXT NOT NULL, " +
                    "`code` TEXT NOT NULL, " +
                    "PRIMARY KEY(`workspaceId`, `messageId`, `userId`, `code`))"
        )
    }
}
