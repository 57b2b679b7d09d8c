/*
 * Upgrades 51 to 52 by creating user_group keyed by id. workspaceUserIds and channelIds are each
 * one required text column, so each list is stored as a single string value per row.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration51To52 : Migration(51, 52) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `user_group`
                    (`id` TEXT NOT NULL,
                    `name` TEXT NOT NULL,
                    `handle` TEXT NOT NULL,
                    `description` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `deactivated` INTEGER NOT NULL,
                    `workspaceUserIds` TEXT NOT NULL,
                    `channelIds` TEXT NOT NULL,
                    PRIMARY KEY(`id`))
                    """
        )
    }
}
