/*
 * Upgrades 49 to 50 by creating secondary_attachment, which holds attachment fields per message,
 * with a lookup index on messageId.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration49To50 : Migration(49, 50) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The autoincrement id is the only key, so a message can own any number of attachment
        // rows. Every content column, including the ts integer, is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `secondary_attachment` \n" +
                "                (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "                `workspaceId` TEXT NOT NULL,\n" +
                "                `messageId` TEXT NOT NULL,\n" +
                "                `color` TEXT,\n" +
                "                `pretext` TEXT,\n" +
                "                `authorName` TEXT,\n" +
                "                `authorLink` TEXT,\n" +
                "                `authorIcon` TEXT,\n" +
                "                `thumbnailUrl` TEXT,\n" +
                "                `imageUrl` TEXT,\n" +
                "                `fallback` TEXT,\n" +
                "                `fields` TEXT,\n" +
                "                `footer` TEXT,\n" +
                "                `footerIcon` TEXT,\n" +
                "                `text` TEXT,\n" +
                "                `title` TEXT,\n" +
                "                `titleLink` TEXT,\n" +
                "                `ts` INTEGER)\n                ")
        // The index is not unique because several attachments share one messageId. It serves
        // lookups by message.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_attachment_messageId` ON `secondary_attachment` (`messageId`)")
    }
}
