/*
 * Creates the link_preview table for the 56 to 57 upgrade, with one row per preview id that holds
 * its text, sizes and URLs. It also creates an index for finding previews by message.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration56To57 : Migration(56, 57) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // expandedBy, hiddenBy, type and url are NOT NULL with no defaults, so every insert must
        // supply them, and the other columns are nullable. The order column is backtick-quoted
        // because ORDER is an SQL keyword.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `link_preview` (
                    `id` TEXT NOT NULL,
                    `messageId` TEXT NOT NULL,
                    `workspaceId` TEXT NOT NULL,
                    `author` TEXT, 
                    `authorUrl` TEXT,
                    `contentLength` INTEGER, 
                    `description` TEXT, 
                    `expandedBy` TEXT NOT NULL, 
                    `height` INTEGER, 
                    `hiddenBy` TEXT NOT NULL, 
                    `html` TEXT, 
                    `iconHeight` INTEGER, 
                    `iconUrl` TEXT, 
                    `iconWidth` INTEGER,
                    `providerName` TEXT,
                    `order` INTEGER, 
                    `thumbnailHeight` INTEGER, 
                    `thumbnailUrl` TEXT, 
                    `thumbnailWidth` INTEGER, 
                    `title` TEXT, 
                    `type` TEXT NOT NULL, 
                    `url` TEXT NOT NULL, 
                    `version` TEXT, 
                    `width` INTEGER, PRIMARY KEY(`id`)
                )
                """
        )
        // The index is not unique, so one message can have several previews. It lets lookups
        // filtered on messageId avoid a full table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_preview_messageId` ON `link_preview` (`messageId`)")
    }
}
