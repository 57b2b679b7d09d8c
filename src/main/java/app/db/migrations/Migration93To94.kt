/*
 * Adds two columns to existing tables and creates the emoji table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration93To94 : Migration(93, 94) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // iconCode is non-null with an empty-string default, so existing sections stay valid;
        // link_preview.blocks is nullable and starts NULL.
        db.execSQL("ALTER TABLE `channel_section` ADD COLUMN `iconCode` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `blocks` TEXT")
        // The key spans emojiId, workspaceId and alias, so one emoji id can be stored several
        // times in a workspace under different aliases. Every column is NOT NULL without a
        // default, so inserts must fill them all.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `emoji` (\n" +
                "    `workspaceId` TEXT NOT NULL, \n" +
                "    `emojiId` TEXT NOT NULL, \n" +
                "    `image` TEXT NOT NULL,\n" +
                "    `alias` TEXT NOT NULL, \n" +
                "    `aliasFor` TEXT NOT NULL, \n" +
                "    `isAlias` INTEGER NOT NULL, \n" +
                "    `creatorId` TEXT NOT NULL, \n" +
                "    `category` TEXT NOT NULL,\n" +
                "    `isGif` INTEGER NOT NULL,\n" +
                "    `createdAt` INTEGER NOT NULL,\n" +
                "    `emoji` TEXT NOT NULL,\n" +
                "    `tags` TEXT NOT NULL,\n" +
                "    `skinTones` INTEGER NOT NULL,\n" +
                "    `chosenSkinTone` TEXT NOT NULL,\n" +
                "    `skinVariations` TEXT NOT NULL,\n" +
                "    PRIMARY KEY(`emojiId`, `workspaceId`, `alias`)\n" +
                ")"
        )
    }
}
