/*
 * Version 89 to 90 adds a root message id, a root channel id and a timestamp to `link_preview`.
 * Existing rows get '', '' and 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class LinkPreviewRootColumnsMigration89 : Migration(89, 90) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `rootMessageId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `rootChannelId` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `link_preview` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0")
    }
}
