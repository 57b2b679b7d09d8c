/*
 * Upgrades 53 to 54 by creating channel_section, keyed by id within a workspace, and giving every
 * channel a sectionId.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration53To54 : Migration(53, 54) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_section`\n" +
                "                    (`id` TEXT NOT NULL,\n" +
                "                    `type` TEXT NOT NULL,\n" +
                "                    `label` TEXT NOT NULL,\n" +
                "                    `icon` TEXT NOT NULL,\n" +
                "                    `order` INTEGER NOT NULL,\n" +
                "                    `workspaceId` TEXT NOT NULL,\n" +
                "                    PRIMARY KEY(`id`, `workspaceId`))\n                ")
        // Every existing channel gets sectionId CHANNELS_DEFAULT, which the NOT NULL column needs
        // for rows already present. The column is not declared as a foreign key to
        // channel_section.
        db.execSQL("ALTER TABLE `channel`\n                ADD COLUMN `sectionId` TEXT NOT NULL DEFAULT 'CHANNELS_DEFAULT'\n                ")
    }
}
