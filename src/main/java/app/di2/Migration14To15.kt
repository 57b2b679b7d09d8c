/*
 * Upgrades 14 to 15 by dropping message and channel with all their rows, recreating both with new
 * column sets, and adding thread_membership.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration14To15 : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // These plain drops have no IF EXISTS, so the step throws if either table is missing.
        db.execSQL("DROP TABLE `message`")
        db.execSQL("DROP TABLE `channel`")

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `message`" +
                    " (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL," +
                    " `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL," +
                    " `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `lastReplyTimestamp` TEXT," +
                    " `repliesCount` INTEGER, PRIMARY KEY(`messageId`))"
        )

        // The composite key over workspace, channel, message and user makes a repeated membership
        // insert conflict instead of adding a duplicate row.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `thread_membership`" +
                    " (`workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `userId` TEXT NOT NULL," +
                    " PRIMARY KEY(`workspaceId`, `channelId`, `messageId`, `userId`))"
        )

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `channel` (" +
                    "`channelId` TEXT NOT NULL, " +
                    "`channelType` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`workspaceId` TEXT NOT NULL, " +
                    "`unread` INTEGER NOT NULL, " +
                    "`creator` TEXT, " +
                    "`creationTimestamp` TEXT, " +
                    "PRIMARY KEY(`channelId`))"
        )
    }
}
