/*
 * Moves the schema from 104 to 105 by adding failedStatusMessage to upload_job, so existing rows
 * read null.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UploadJobFailedStatusMigration: Migration(104, 105) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val sql = "ALTER TABLE `upload_job` ADD COLUMN `failedStatusMessage` TEXT DEFAULT NULL"
        db.execSQL(sql);
    }
}
