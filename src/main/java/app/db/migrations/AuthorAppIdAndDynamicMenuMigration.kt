/*
 * Moves the schema from 101 to 102. message and preview_message gain a nullable authorAppId, which
 * stays null for existing rows, and a new dynamic_menu table is created.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AuthorAppIdAndDynamicMenuMigration : Migration(101, 102) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message` ADD COLUMN `authorAppId` TEXT")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `authorAppId` TEXT")
        // triggerId alone is the primary key, so a second menu with the same trigger violates it
        // even when the workspace, app or channel differs.
        val createTableQuery = """
            CREATE TABLE IF NOT EXISTS `dynamic_menu` (
                `workspaceId` TEXT NOT NULL,
                `appId` TEXT NOT NULL,
                `triggerId` TEXT NOT NULL,
                `channelId` TEXT NOT NULL,
                `onAction` TEXT NOT NULL,
                `options` TEXT,
                `optionGroups` TEXT,
                PRIMARY KEY (`triggerId`)
            )""".trimIndent()
        db.execSQL(createTableQuery)
    }
}
