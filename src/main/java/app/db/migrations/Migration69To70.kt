/*
 * Drops saved_message and saved_file with their rows; IF EXISTS lets the step pass if either table
 * is already gone.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration69To70 : Migration(69, 70) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `saved_message`")
        db.execSQL("DROP TABLE IF EXISTS `saved_file`")
    }
}
