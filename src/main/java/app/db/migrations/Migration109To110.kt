/*
 * Adds nullable organizationId and organizationName columns to workspace for the 109 to 110
 * upgrade. Neither column has a default, so existing rows hold NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration109To110 : Migration(109, 110) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `organizationId` TEXT")
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `organizationName` TEXT")
    }
}
