/*
 * Adds a nullable avatar column to workspace, and existing workspaces read NULL until one is
 * written.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration42To43 : Migration(42, 43) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `avatar` TEXT")
    }
}
