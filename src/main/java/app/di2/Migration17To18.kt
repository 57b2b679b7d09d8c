/*
 * Upgrades 17 to 18 by creating a thread table whose columns match message as rebuilt at version
 * 17, keyed by messageId. If a table with that name is already present, IF NOT EXISTS leaves it as
 * it is, whatever its columns.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration17To18 : Migration(17,18) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `thread` " +
                    "(`messageId` TEXT NOT NULL, " +
                    "`workspaceId` TEXT NOT NULL, " +
                    "`channelId` TEXT NOT NULL, " +
                    "`text` TEXT NOT NULL, " +
                    "`author` TEXT NOT NULL, " +
                    "`timestamp` TEXT NOT NULL, " +
                    "`subtype` TEXT NOT NULL, " +
                    "`threadRootId` TEXT NOT NULL, " +
                    "`lastReplyTimestamp` TEXT, " +
                    "`lastMarkTimestamp` TEXT, " +
                    "`repliesCount` INTEGER, " +
                    "PRIMARY KEY(`messageId`))")
    }
}
