/*
 * Moves from version 86 to 87 in two steps: it creates the `app` table, keyed by the pair of
 * workspace id and app id, then adds an `isEphemeralMessage` column to both `message` and
 * `preview_message`.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class AppTableMigration86: Migration(86, 87) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // trimIndent strips the shared leading whitespace of the raw string. `createdAt` is stored
        // as TEXT, while `bot` and `published` are NOT NULL INTEGER columns.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS `app` (
                `workspaceId` TEXT NOT NULL,
                `id` TEXT NOT NULL,
                `botUserId` TEXT NOT NULL,
                `name` TEXT NOT NULL,
                `displayName` TEXT NOT NULL,
                `bot` INTEGER NOT NULL,
                `botTitle` TEXT NOT NULL,
                `shortcuts` TEXT NOT NULL,
                `slashCommands` TEXT NOT NULL,
                `avatar` TEXT,
                `avatarFullSize` TEXT,
                `published` INTEGER NOT NULL,
                `listingUrl` TEXT NOT NULL,
                `createdAt` TEXT NOT NULL,
                 PRIMARY KEY(`workspaceId`, `id`)
            )
        """.trimIndent())
        // SQLite requires a non-null default when adding a NOT NULL column, so DEFAULT 0 fills
        // every existing row with 0. The next line does the same for previews.
        db.execSQL("ALTER TABLE `message` ADD COLUMN `isEphemeralMessage` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `isEphemeralMessage` INTEGER NOT NULL DEFAULT 0")
    }
}
