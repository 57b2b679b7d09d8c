/*
 * Version 62 to 63 adds two columns to `upload_job`: a nullable `compressedPath`, and a `size`
 * that reads 0 for existing jobs.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class UploadJobCompressedPathMigration62 : Migration(62, 63) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `compressedPath` TEXT")
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `size` INTEGER NOT NULL DEFAULT 0")
    }
}
