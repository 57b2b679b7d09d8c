/*
 * Version 88 to 89 empties five tables, then adds channel id columns to them and to `upload_job`,
 * whose rows are kept.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ChannelIdColumnsMigration88 : Migration(88, 89) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Clearing first means no old row is left holding the empty-string default in place of a
        // real channel. `upload_job` is not cleared, so its existing jobs keep '' in `channelId`.
        db.execSQL("DELETE FROM `message_reaction`")
        db.execSQL("DELETE FROM `secondary_attachment`")
        db.execSQL("DELETE FROM `link_preview`")
        db.execSQL("DELETE FROM `remote_file`")
        db.execSQL("DELETE FROM `shared_message`")
        db.execSQL("ALTER TABLE `message_reaction` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `secondary_attachment` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")
        // Unlike the other columns, this one may hold NULL. An insert that leaves it out still
        // gets ''.
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `channelId` TEXT DEFAULT ''")
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `channelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `shared_message` ADD COLUMN `sharedInChannelId` TEXT NOT NULL DEFAULT ''")
    }
}
