/*
 * Adds a nameWithoutDiacriticsAndChannelSeparator column to both user_details and channel for the
 * 107 to 108 upgrade. Existing rows hold an empty string until they are rewritten, not a value
 * derived from their names.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration107To108 : Migration(107, 108) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `nameWithoutDiacriticsAndChannelSeparator` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `nameWithoutDiacriticsAndChannelSeparator` TEXT NOT NULL DEFAULT ''")
    }
}
