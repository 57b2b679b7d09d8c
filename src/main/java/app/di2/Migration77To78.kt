/*
 * Upgrades 77 to 78 by adding a nullable uniqueIdentifier text column to workspace.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration77To78 : Migration(77, 78) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `uniqueIdentifier` TEXT")
    }
}
