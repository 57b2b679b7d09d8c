/*
 * Upgrades 56 to 57 by creating link_preview along with a lookup index on messageId.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration56To57 : Migration(56, 57) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The table is keyed by id alone and messageId is only indexed, so many previews may point
        // to one message. order is a SQL keyword and works as a column name only because of the
        // backticks. Apart from the ids, only expandedBy, hiddenBy, type and url are required.
        db.execSQL("""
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
                """)
        // The index is not unique because messageId repeats across previews.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_preview_messageId` ON `link_preview` (`messageId`)")
    }
}
