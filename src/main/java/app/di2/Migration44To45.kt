/*
 * Upgrades 44 to 45 by recreating remote_file with messageId now NOT NULL and part of the primary
 * key. One file id can then have a row for each message it belongs to in a workspace. All cached
 * file rows are discarded.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration44To45 : Migration(44, 45) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `remote_file`")
        // The newlines and padding inside the string are plain whitespace to SQLite. Room
        // validates the resulting table definition, not this text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_file` \n" +
                "                    (`id` TEXT NOT NULL, \n" +
                "                    `workspaceId` TEXT NOT NULL, \n" +
                "                    `owner` TEXT, \n" +
                "                    `path` TEXT NOT NULL, \n" +
                "                    `mimeType` TEXT NOT NULL, \n" +
                "                    `isPublic` INTEGER, \n" +
                "                    `thumbnail` TEXT NOT NULL, \n" +
                "                    `size` INTEGER, \n" +
                "                    `name` TEXT NOT NULL, \n" +
                "                    `draftMessageId` INTEGER, \n" +
                "                    `messageId` TEXT NOT NULL,\n" +
                "                    PRIMARY KEY(`id`, `workspaceId`, `messageId`))\n" +
                "                    ")
    }
}
