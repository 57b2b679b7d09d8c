/*
 * Replaces the thread table with two new tables, thread_static and thread_unread. No rows are
 * copied from thread, so both new tables start empty and the old thread data is discarded.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration74To75: Migration(74, 75) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // thread_static is keyed by messageId. deleted, timestampMilli, unread and
        // replySentToChannel default to 0, while the other NOT NULL text columns must be supplied
        // on insert.
        db.execSQL(
            " CREATE TABLE IF NOT EXISTS `thread_static` (\n" +
                "     `messageId` TEXT NOT NULL, \n" +
                "     `localId` TEXT,\n" +
                "     `threadRootId` TEXT, \n" +
                "     `workspaceId` TEXT NOT NULL, \n" +
                "     `channelId` TEXT NOT NULL, \n" +
                "     `subtype` TEXT NOT NULL,\n" +
                "     `text` TEXT NOT NULL, \n" +
                "     `author` TEXT NOT NULL, \n" +
                "     `blocks` TEXT,\n" +
                "     `deleted` INTEGER NOT NULL DEFAULT 0, \n" +
                "     `repliesCount` INTEGER,\n" +
                "     `timestamp` TEXT NOT NULL, \n" +
                "     `timestampMilli` INTEGER NOT NULL DEFAULT 0,\n" +
                "     `threadLastReplyTimestamp` INTEGER,\n" +
                "     `threadLastMarkTimestamp` INTEGER,\n" +
                "     `savedTimestampMilli` INTEGER,\n" +
                "     `isFollowing` INTEGER,\n" +
                "     `unread` INTEGER NOT NULL DEFAULT 0,\n" +
                "     `replySentToChannel` INTEGER NOT NULL DEFAULT 0,\n" +
                "     PRIMARY KEY(`messageId`)\n" +
                ")"
        )
        // thread_unread keeps one row per messageId. Its reply and mark timestamps and isFollowing
        // are required integers without defaults, so every insert must provide them.
        db.execSQL(
            " CREATE TABLE IF NOT EXISTS `thread_unread` (\n" +
                "    `messageId` TEXT NOT NULL, \n" +
                "    `workspaceId` TEXT NOT NULL, \n" +
                "    `channelId` TEXT NOT NULL, \n" +
                "    `timestampMilli` INTEGER NOT NULL DEFAULT 0,\n" +
                "    `threadLastReplyTimestamp` INTEGER NOT NULL,\n" +
                "    `threadLastMarkTimestamp` INTEGER NOT NULL,\n" +
                "    `isFollowing` INTEGER NOT NULL,\n" +
                "     PRIMARY KEY(`messageId`)\n" +
                ")"
        )
        // The drop runs after both creates. IF EXISTS keeps it from failing when thread is absent,
        // and the unquoted name is a plain identifier.
        db.execSQL("""DROP TABLE IF EXISTS thread""")
    }
}
