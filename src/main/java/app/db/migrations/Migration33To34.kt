/*
 * Adds a nullable isFollowing integer column to both message and thread for the 33 to 34 upgrade,
 * and existing rows hold NULL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration33To34 : Migration(33, 34) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `message` ADD COLUMN `isFollowing` INTEGER")
        db.execSQL("ALTER TABLE `thread` ADD COLUMN `isFollowing` INTEGER")
    }
}
