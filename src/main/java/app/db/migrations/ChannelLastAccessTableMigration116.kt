/*
 * Version 116 to 117 creates `channel_last_access`, with one row per channel id holding a
 * millisecond timestamp, a workspace id and an optional user id.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ChannelLastAccessTableMigration116 : Migration(116, 117) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The key is `channelId` only, so a channel cannot have separate rows per user.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `channel_last_access` (\n" +
            "    `channelId` TEXT NOT NULL, \n" +
            "    `workspaceId` TEXT NOT NULL, \n" +
            "    `lastAccessTimestampMs` INTEGER NOT NULL DEFAULT 0,\n" +
            "    `userId` TEXT, \n" +
            "    PRIMARY KEY(`channelId`)\n" +
            ")"
        )
    }
}
