/*
 * Upgrades 75 to 76 by adding a non-null uploadType to upload_job; existing jobs get 'FILES'.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration75To76 : Migration(75, 76) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            execSQL("ALTER TABLE `upload_job` ADD COLUMN `uploadType` TEXT NOT NULL DEFAULT 'FILES'")
        }
    }
}
