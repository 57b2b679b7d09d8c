/*
 * Upgrades 73 to 74 by adding an audioRecording flag to upload_job, 0 for jobs already present.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration73To74 : Migration(73, 74) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `upload_job` ADD COLUMN `audioRecording` INTEGER NOT NULL DEFAULT 0")
    }
}
