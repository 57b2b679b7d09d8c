/*
 * Adds channel sections for the 53 to 54 upgrade: a new channel_section table, plus a sectionId
 * column on each channel row.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration53To54 : Migration(53, 54) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The key is (id, workspaceId), so the same section id can exist once in each workspace.
        // The order column is backtick-quoted because ORDER is an SQL keyword.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `channel_section`
                    (`id` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `label` TEXT NOT NULL,
                    `icon` TEXT NOT NULL,
                    `order` INTEGER NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    PRIMARY KEY(`id`, `workspaceId`))
                """
        )
        // Every existing channel gets sectionId 'CHANNELS_DEFAULT'. No matching channel_section
        // row is inserted here.
        db.execSQL(
            """ALTER TABLE `channel`
                ADD COLUMN `sectionId` TEXT NOT NULL DEFAULT 'CHANNELS_DEFAULT'
                """
        )
    }
}
