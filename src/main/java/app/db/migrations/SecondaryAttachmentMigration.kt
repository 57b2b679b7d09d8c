/*
 * Moves the schema from 49 to 50 by creating secondary_attachment. Each row refers to a message by
 * messageId, and every content column is nullable.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SecondaryAttachmentMigration : Migration(49, 50) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // id autoincrements, so one message can own many attachments. The messageId index created
        // next lets the code fetch all attachments of one message without scanning the whole
        // table.
        val sql = """CREATE TABLE IF NOT EXISTS `secondary_attachment` 
                (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `workspaceId` TEXT NOT NULL,
                `messageId` TEXT NOT NULL,
                `color` TEXT,
                `pretext` TEXT,
                `authorName` TEXT,
                `authorLink` TEXT,
                `authorIcon` TEXT,
                `thumbnailUrl` TEXT,
                `imageUrl` TEXT,
                `fallback` TEXT,
                `fields` TEXT,
                `footer` TEXT,
                `footerIcon` TEXT,
                `text` TEXT,
                `title` TEXT,
                `titleLink` TEXT,
                `ts` INTEGER)
                """;
        db.execSQL(sql)
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_attachment_messageId` ON `secondary_attachment` (`messageId`)")
    }
}
