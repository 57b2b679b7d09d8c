/*
 * Creates the MessageView view over message, returning one row per channel.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration94To95 : Migration(94, 95) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // With max(timestamp) as the only aggregate, SQLite fills the bare columns from SELECT *
        // with the row holding the largest timestamp in each channel group. The WHERE clause
        // filters on threadRootId and replySentToChannel.
        val query = "CREATE VIEW IF NOT EXISTS `MessageView` AS SELECT *, max(timestamp) \n" +
            "        FROM message WHERE (threadRootId = \"\" OR replySentToChannel == 1) \n" +
            "        GROUP BY channelId \n" +
            "        ORDER BY timestamp DESC"

        db.execSQL(query)
    }
}
