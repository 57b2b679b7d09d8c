/*
 * Recreates remote_file from scratch, so stored file rows do not survive the upgrade.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration44To45 : Migration(44, 45) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS lets this run whether or not an earlier version created the table.
        db.execSQL("DROP TABLE IF EXISTS `remote_file`")
        // The key combines id, workspaceId and messageId, so the same file id can be stored once
        // for each message it belongs to. The embedded newlines and spaces are ordinary SQL
        // whitespace.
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
