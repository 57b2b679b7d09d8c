/*
 * Moves the schema from 51 to 52 by creating user_group, keyed by id alone.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserGroupTableMigration : Migration(51, 52){
    override fun migrate(db: SupportSQLiteDatabase) {
        // deactivated is an INTEGER flag. Member user ids and channel ids are each held in a
        // single text column rather than in a join table.
        val sql = """CREATE TABLE IF NOT EXISTS `user_group`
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
        db.execSQL(sql)
    }
}
