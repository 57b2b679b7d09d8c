/*
 * Upgrades 68 to 69 by adding audioRecording, 0 by default, and waveform to remote_file; existing
 * files get the text '[]' as their waveform.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration68To69 : Migration(68, 69) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `audioRecording` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `waveform` TEXT NOT NULL DEFAULT '[]'")
    }
}
