/*
 * Adds insertionOrder to workspace and numbers the existing rows inside a transaction.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration95To96 : Migration(95, 96) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Add the new insertionOrder column
        db.execSQL("ALTER TABLE `workspace` ADD COLUMN `insertionOrder` INTEGER")

        // Number the existing workspaces sequentially, starting at 1
        db.beginTransaction()
        // setTransactionSuccessful is called only after every update, so an exception skips it and
        // endTransaction in finally rolls the numbering back.
        try {
            // No ORDER BY is used, so numbers follow the order in which SQLite returns the rows;
            // three workspaces read in turn get 1, 2 and 3.
            val cursor = db.query("SELECT `id` FROM `workspace`")
            var insertionOrder = 1
            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                // A fresh statement is compiled for each row; index 1 binds the number and index 2
                // binds the id.
                val statement = db.compileStatement("UPDATE `workspace` SET `insertionOrder` = ? WHERE `id` = ?")
                statement.bindLong(1, insertionOrder.toLong())
                // The !! throws if an id comes back null, which aborts the transaction.
                statement.bindString(2, id!!)
                statement.executeUpdateDelete()
                insertionOrder++
            }
            cursor.close()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

    }
}
