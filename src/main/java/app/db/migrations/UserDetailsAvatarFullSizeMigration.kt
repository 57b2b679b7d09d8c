/*
 * Moves the schema from 19 to 20 by rebuilding user_details with an avatarFullSize column, which
 * discards every stored user row.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserDetailsAvatarFullSizeMigration : Migration(19, 20) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The recreated table starts empty. This DROP has no IF EXISTS, so a missing user_details
        // table makes it throw and aborts the upgrade.
        db.execSQL("DROP TABLE `user_details`");
        db.execSQL("""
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
        );
    }
}
