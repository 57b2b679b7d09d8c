/*
 * Moves the schema from 100 to 101 by adding a nullable installedBy column to app, so existing
 * rows read null.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppInstalledByMigration : Migration(100, 101) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `app` ADD COLUMN `installedBy` TEXT")
    }
}
