/*
 * Upgrades 29 to 30 by adding a nullable localId text column to both message and thread; existing
 * rows get NULL.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30 : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // adding local message id
        db.execSQL("ALTER TABLE `message`" +
                "ADD COLUMN `localId` TEXT");

        db.execSQL("ALTER TABLE `thread` " +
                "ADD COLUMN `localId` TEXT");
    }
}
