/*
 * Moves the schema from 77 to 78 by adding a nullable uniqueIdentifier column to workspace, so
 * existing rows read null.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WorkspaceUniqueIdentifierMigration : Migration(77, 78) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `uniqueIdentifier` TEXT")
    }
}
