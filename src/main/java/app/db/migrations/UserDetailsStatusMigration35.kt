/*
 * Version 35 to 36 adds `status` to `user_details`, and rows already present read the text
 * 'Unknown'.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class UserDetailsStatusMigration35 : Migration(35, 36) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `status` TEXT NOT NULL DEFAULT 'Unknown'")
    }
}
