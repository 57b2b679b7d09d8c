/*
 * Version 112 to 113 adds a nullable TEXT `blocks` column to `secondary_attachment`, and existing
 * rows hold NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SecondaryAttachmentBlocksMigration112 : Migration(112, 113) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE `secondary_attachment` ADD COLUMN `blocks` TEXT DEFAULT NULL"
        )
    }
}
