/*
 * Version 115 to 116 adds `reactionsEnabled` to `workspace_permissions`, set to 1 rather than 0
 * for existing workspaces.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class WorkspacePermissionsReactionsMigration115 : Migration(115, 116) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace_permissions` ADD COLUMN `reactionsEnabled` INTEGER NOT NULL DEFAULT 1")
    }
}
