/*
 * Upgrades 63 to 64 by adding a nullable blocks text column to message, thread, preview_message,
 * draft_message, saved_message, search_message and shared_message. Existing rows get NULL, and the
 * two with blocks run one after the other.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration63To64 : Migration(63, 64) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            execSQL("ALTER TABLE `message`" + "ADD COLUMN `blocks` TEXT")
            execSQL("ALTER TABLE `thread`" + "ADD COLUMN `blocks` TEXT")
            execSQL("ALTER TABLE `preview_message`" + "ADD COLUMN `blocks` TEXT")
            execSQL("ALTER TABLE `draft_message`" + "ADD COLUMN `blocks` TEXT")
        }

        with(db) {
            execSQL("ALTER TABLE `saved_message`" + "ADD COLUMN `blocks` TEXT")
            execSQL("ALTER TABLE `search_message`" + "ADD COLUMN `blocks` TEXT")
            execSQL("ALTER TABLE `shared_message`" + "ADD COLUMN `blocks` TEXT")
        }
    }
}
