/*
 * Adds shouldDeleteLocalFile to upload_job for the 85 to 86 upgrade, and existing jobs start with
 * the value 1.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration85To86 : Migration(85, 86) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `shouldDeleteLocalFile` INTEGER NOT NULL DEFAULT 1")
    }
}
