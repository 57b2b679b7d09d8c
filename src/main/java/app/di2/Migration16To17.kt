/*
 * Upgrades 16 to 17 by rebuilding message again: fromThreadsPreview goes away and a nullable
 * lastMarkTimestamp is added. The drop discards all message rows, and it throws if the table is
 * absent.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration16To17 : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `message`")

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `message`" +
                    " (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL," +
                    " `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL," +
                    " `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL," +
                    " `lastReplyTimestamp` TEXT, `lastMarkTimestamp` TEXT, " +
                    "`repliesCount` INTEGER, PRIMARY KEY(`messageId`))"
        )
    }
}
