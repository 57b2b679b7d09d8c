/*
 * Replaces the message and channel tables and adds thread_membership. The old tables are dropped,
 * not altered, so every stored message and channel is discarded and the new tables start empty.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration14To15 : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // DROP TABLE without IF EXISTS throws if either table is missing, so version 14 must
        // already contain both.
        db.execSQL("DROP TABLE `message`")
        db.execSQL("DROP TABLE `channel`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (" +
            "`messageId` TEXT NOT NULL, " +
            "`workspaceId` TEXT NOT NULL, " +
            "`channelId` TEXT NOT NULL, " +
            "`text` TEXT NOT NULL, " +
            "`author` TEXT NOT NULL, " +
            "`timestamp` TEXT NOT NULL, " +
            "`subtype` TEXT NOT NULL, " +
            "`threadRootId` TEXT NOT NULL, " +
            "`lastReplyTimestamp` TEXT, " +
            "`repliesCount` INTEGER, " +
            "PRIMARY KEY(`messageId`))")
        // The composite key of workspace, channel, message and user keeps one membership row per
        // user and message.
        db.execSQL("CREATE TABLE IF NOT EXISTS `thread_membership` (" +
            "`workspaceId` TEXT NOT NULL, " +
            "`channelId` TEXT NOT NULL, " +
            "`messageId` TEXT NOT NULL, " +
            "`userId` TEXT NOT NULL, " +
            "PRIMARY KEY(" +
            "`workspaceId`, `channelId`, `messageId`, `userId`))")

        // Recreated after the drop with unread as a required integer with no default, so every
        // insert must supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (" +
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
