/*
 * Adds a non-null exchangeToken text column to credential, and existing rows receive an empty
 * string.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration119To120 : Migration(119, 120) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `credential` ADD COLUMN `exchangeToken` TEXT NOT NULL DEFAULT ''")
    }
}
