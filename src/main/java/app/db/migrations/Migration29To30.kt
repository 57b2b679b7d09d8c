/*
 * Adds a nullable localId text column to both message and thread for the 29 to 30 upgrade, and
 * existing rows hold NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30 : Migration(29, 30) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message`ADD COLUMN `localId` TEXT")
        db.execSQL("ALTER TABLE `thread` ADD COLUMN `localId` TEXT")
    }
}
