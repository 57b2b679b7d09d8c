/*
 * Adds nullable pathWidth and pathHeight integers to upload_job and a nullable thumbnailPreview
 * text column to remote_file; all three start NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration99To100: Migration(99, 100) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `pathWidth` INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `pathHeight` INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `thumbnailPreview` TEXT DEFAULT NULL")
    }
}
