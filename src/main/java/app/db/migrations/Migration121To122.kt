/*
 * Drops the shared_message table and all its rows; IF EXISTS lets this pass when the table is
 * absent.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration121To122 : Migration(121, 122) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `shared_message`")
    }
}
