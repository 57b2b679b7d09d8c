/*
 * Moves the schema from 75 to 76 by adding uploadType to upload_job, so existing jobs become
 * 'FILES'.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UploadJobTypeMigration : Migration(75, 76) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `uploadType` TEXT NOT NULL DEFAULT 'FILES'")
    }
}
