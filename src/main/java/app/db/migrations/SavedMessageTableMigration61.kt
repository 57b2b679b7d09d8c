/*
 * Version 61 to 62 adds a nullable `savedTimestampMilli` to four existing tables. It then creates
 * three tables for saved messages, saved files and saved item ids.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SavedMessageTableMigration61 : Migration(61, 62) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // With no default, every existing row gets NULL in the new column. The
        // `savedTimestampMilli` columns in the new tables below are NOT NULL instead.
        db.execSQL("ALTER TABLE `message`ADD COLUMN `savedTimestampMilli` INTEGER")
        db.execSQL("ALTER TABLE `thread`ADD COLUMN `savedTimestampMilli` INTEGER")
        db.execSQL("ALTER TABLE `preview_message`ADD COLUMN `savedTimestampMilli` INTEGER")
        db.execSQL("ALTER TABLE `remote_file`ADD COLUMN `savedTimestampMilli` INTEGER")
        // Every `saved_message` column is NOT NULL, so an insert must supply each field. The table
        // is keyed by message id alone.
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_message` (`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `timestampMilli` INTEGER NOT NULL, `savedTimestampMilli` INTEGER NOT NULL, `subtype` TEXT NOT NULL, `threadRootId` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`messageId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_file` (`fileId` TEXT NOT NULL, `ownerId` TEXT, `savedTimestampMilli` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`fileId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_item` (`id` TEXT NOT NULL, `savedTimestampMilli` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}
