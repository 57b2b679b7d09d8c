/*
 * Upgrades 15 to 16 by dropping and recreating message with a new non-null fromThreadsPreview
 * flag. Recreating the table avoids needing a default for that column, but every cached message
 * row is discarded.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration15To16 : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `message`")

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `message`" +
                    " (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL," +
                    " `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL," +
                    " `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `lastReplyTimestamp` TEXT," +
                    " `repliesCount` INTEGER, `fromThreadsPreview` INTEGER NOT NULL," +
                    " PRIMARY KEY(`messageId`))"
        )
    }
}
