/*
 * Upgrades 18 to 19 by dropping and recreating user_details, keyed by userId. Every cached user
 * row is discarded, and the unguarded drop throws if the table is missing.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration18To19 : Migration(18, 19) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `user_details`")

        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_details` " +
                    "(`userId` TEXT NOT NULL, " +
                    "`avatar` TEXT NOT NULL, " +
                    "`workspaceId` TEXT NOT NULL, " +
                    "`email` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`role` TEXT NOT NULL, " +
                    "PRIMARY KEY(`userId`))"
        )
    }
}
