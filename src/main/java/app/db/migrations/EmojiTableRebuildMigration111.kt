/*
 * Version 111 to 112 rebuilds `emoji` with a primary key of emojiId, workspaceId and alias. It
 * uses a rename, create, copy and drop sequence, because SQLite cannot change a table's key in
 * place.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class EmojiTableRebuildMigration111 : Migration(111, 112) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Renaming first frees the name `emoji` for the new table and keeps the rows available to
        // copy.
        db.execSQL("ALTER TABLE `emoji` RENAME TO `emoji_old`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `emoji` (\n" +
            "    `workspaceId` TEXT NOT NULL, \n" +
            "    `emojiId` TEXT NOT NULL, \n" +
            "    `image` TEXT NOT NULL,\n" +
            "    `alias` TEXT NOT NULL, \n" +
            "    `aliasFor` TEXT NOT NULL, \n" +
            "    `isAlias` INTEGER NOT NULL, \n" +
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
        // Columns are listed by name on both sides, so the different column order in the CREATE
        // does not matter. Two old rows with the same emojiId, workspaceId and alias would make
        // this INSERT abort and fail the upgrade.
        db.execSQL(
            "INSERT INTO `emoji` (\n" +
            "    workspaceId, emojiId, alias, category, image, aliasFor, isAlias,\n" +
            "    isGif, createdAt, emoji, tags, skinTones, chosenSkinTone, skinVariations\n" +
            ")\n" +
            "SELECT\n" +
            "    workspaceId, emojiId, alias, category, image, aliasFor, isAlias,\n" +
            "    isGif, createdAt, emoji, tags, skinTones, chosenSkinTone, skinVariations\n" +
            "FROM `emoji_old`"
        )
        // The old table is dropped only after the copy succeeds, since an earlier failure throws
        // before this line.
        db.execSQL("DROP TABLE `emoji_old`")
    }
}
