/*
 * Upgrades 37 to 38 by creating pinned_messages keyed by messageId alone. A message therefore has
 * at most one row, whatever its workspaceUserId.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration37To38 : Migration(37, 38) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
                CREATE TABLE IF NOT EXISTS `pinned_messages` (`messageId` TEXT NOT NULL, `workspaceUserId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, PRIMARY KEY(`messageId`))
            """)

    }
}
