/*
 * Upgrades 62 to 63 by adding a nullable compressedPath and a non-null size, 0 by default, to
 * upload_job.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration62To63 : Migration(62, 63) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `compressedPath` TEXT")
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `size` INTEGER NOT NULL DEFAULT 0")
    }
}
