/*
 * Upgrades 88 to 89 by emptying message_reaction, secondary_attachment, link_preview, remote_file
 * and shared_message. It then adds a channel id column to those tables and to upload_job.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration88To89 : Migration(88, 89) {
    override fun migrate(db: SupportSQLiteDatabase) = with(db) {
        // The deletes run before the column adds, so no row in the emptied tables ever holds the
        // default channel id. upload_job is not emptied, so its existing rows do receive the
        // default.
        db.execSQL("DELETE FROM `message_reaction`")
        db.execSQL("DELETE FROM `secondary_attachment`")
        db.execSQL("DELETE FROM `link_preview`")
        db.execSQL("DELETE FROM `remote_file`")
        db.execSQL("DELETE FROM `shared_message`")

        db.execSQL("ALTER TABLE `message_reaction` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `secondary_attachment` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `channelId` TEXT DEFAULT ''")
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")

        // shared_message already has a channelId column from step 52 to 53, so adding another
        // channelId would fail; this column is named sharedInChannelId instead.
        db.execSQL("ALTER TABLE `shared_message` ADD COLUMN `sharedInChannelId` TEXT NOT NULL DEFAULT ''")
    }
}
