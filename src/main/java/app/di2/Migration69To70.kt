/*
 * Upgrades 69 to 70 by dropping saved_message and saved_file with their rows; saved_item is kept.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration69To70 : Migration(69, 70) {
    override fun migrate(db: SupportSQLiteDatabase) {

        db.execSQL("DROP TABLE IF EXISTS `saved_message`")

        db.execSQL("DROP TABLE IF EXISTS `saved_file`")

    }
}
