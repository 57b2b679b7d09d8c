/*
 * Upgrades 86 to 87 by creating the app table and giving message and preview_message rows an
 * ephemeral flag.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration86To87 : Migration(86, 87) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The table is keyed by workspace and app id, so one app id has a separate row in each
        // workspace. shortcuts and slashCommands are single required text values, and only the two
        // avatar columns are nullable.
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
                    )""".trimIndent())
        // Existing rows in both tables get isEphemeralMessage 0.
        db.execSQL("ALTER TABLE `message` ADD COLUMN `isEphemeralMessage` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `preview_message` ADD COLUMN `isEphemeralMessage` INTEGER NOT NULL DEFAULT 0")
    }
}
