/*
 * Version 66 to 67 adds a `duration` INTEGER to `remote_file`, which reads 0 for every file
 * already stored.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class RemoteFileDurationMigration66 : Migration(66, 67) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `duration` INTEGER NOT NULL DEFAULT 0")
    }
}
