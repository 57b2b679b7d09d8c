/*
 * Upgrades 61 to 62 by adding a nullable savedTimestampMilli to message, thread, preview_message
 * and remote_file, then creating saved_message, saved_file and saved_item. The added columns are
 * NULL for existing rows, and the new tables start empty.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration61To62 : Migration(61, 62) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            // add new columns
            execSQL("ALTER TABLE `message`" + "ADD COLUMN `savedTimestampMilli` INTEGER")
            execSQL("ALTER TABLE `thread`" + "ADD COLUMN `savedTimestampMilli` INTEGER")
            execSQL("ALTER TABLE `preview_message`" + "ADD COLUMN `savedTimestampMilli` INTEGER")
            execSQL("ALTER TABLE `remote_file`" + "ADD COLUMN `savedTimestampMilli` INTEGER")
        }

        // saved_message keeps a subset of message's columns, requires both timestampMilli and
        // savedTimestampMilli, and adds a required isDeleted flag with no default.
        with(db) {
            // new tables
            execSQL("CREATE TABLE IF NOT EXISTS `saved_message` " +
                    "(`messageId` TEXT NOT NULL, `workspaceId` TEXT NOT NULL, `channelId` TEXT NOT NULL, " +
                    "`text` TEXT NOT NULL, `author` TEXT NOT NULL, `timestamp` TEXT NOT NULL, " +
                    "`timestampMilli` INTEGER NOT NULL, `savedTimestampMilli` INTEGER NOT NULL," +
                    " `subtype` TEXT NOT NULL, " +
                    "`threadRootId` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`messageId`))")

            // saved_file is keyed by fileId only, and ownerId is nullable. isDeleted has no
            // default, so every insert must supply it.
            execSQL("CREATE TABLE IF NOT EXISTS `saved_file` " +
                    "(`fileId` TEXT NOT NULL, `ownerId` TEXT, " +
                    "`savedTimestampMilli` INTEGER NOT NULL, " +
                    "`isDeleted` INTEGER NOT NULL, PRIMARY KEY(`fileId`))")

            // saved_item holds only an id and a required savedTimestampMilli; no key ties it to
            // saved_message or saved_file.
            execSQL("CREATE TABLE IF NOT EXISTS `saved_item` " +
                    "(`id` TEXT NOT NULL, `savedTimestampMilli` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }
}
