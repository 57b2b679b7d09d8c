/*
 * Upgrades 19 to 20 by rebuilding user_details with avatarFullSize added. The new column is NOT
 * NULL with no default, and SQLite refuses to add such a column to an existing table. The table is
 * therefore recreated empty rather than altered.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration19To20 : Migration(19, 20) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `user_details`")

        db.execSQL(
            """
                    CREATE TABLE IF NOT EXISTS `user_details` (
                      `userId` TEXT NOT NULL, 
                      `avatar` TEXT NOT NULL, 
                      `avatarFullSize` TEXT NOT NULL, 
                      `workspaceId` TEXT NOT NULL, 
                      `email` TEXT NOT NULL, 
                      `name` TEXT NOT NULL, 
                      `role` TEXT NOT NULL, 
                      PRIMARY KEY(`userId`)
                    )
                """
        )
    }
}
