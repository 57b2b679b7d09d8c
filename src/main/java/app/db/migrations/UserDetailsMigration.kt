/*
 * Moves the schema from 18 to 19 by dropping user_details with all its rows and recreating it
 * keyed by userId alone. This keeps one row per user across all workspaces.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserDetailsMigration : Migration(18, 19) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `user_details`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_details` (`userId` TEXT NOT NULL, `avatar` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `email` TEXT NOT NULL, `name` TEXT NOT NULL, `role` TEXT NOT NULL, PRIMARY KEY(`userId`))");
    }
}
