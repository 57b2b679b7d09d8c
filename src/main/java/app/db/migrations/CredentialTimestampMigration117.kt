/*
 * Version 117 to 118 adds `insertedAtTimestamp` to `credential` and `isRefreshTokenExpired` to
 * `workspace`. Both are NOT NULL and read 0 for existing rows.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class CredentialTimestampMigration117 : Migration(117, 118) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `credential` ADD COLUMN `insertedAtTimestamp` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `isRefreshTokenExpired` INTEGER NOT NULL DEFAULT 0")
    }
}
