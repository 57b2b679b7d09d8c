/*
 * Upgrades 85 to 86 by adding shouldDeleteLocalFile to upload_job; existing jobs get 1.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration85To86 : Migration(85, 86) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `shouldDeleteLocalFile` INTEGER NOT NULL DEFAULT 1")
    }
}
