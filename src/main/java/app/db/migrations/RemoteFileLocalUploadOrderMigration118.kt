package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Only adds a column, so all existing remote_file rows are kept.
 */
internal class RemoteFileLocalUploadOrderMigration118 : Migration(118, 119) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // nullable column `localUploadOrder` INTEGER; NULL for all existing rows.
        db.execSQL("ALTER TABLE `remote_file` ADD COLUMN `localUploadOrder` INTEGER")
    }
}
