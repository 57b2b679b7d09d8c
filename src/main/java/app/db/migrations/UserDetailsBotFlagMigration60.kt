/*
 * Version 60 to 61 adds `isAlriliaBot` to `user_details`, and every user already stored starts
 * with 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class UserDetailsBotFlagMigration60 : Migration(60, 61) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `isAlriliaBot` INTEGER NOT NULL DEFAULT 0")
    }
}
