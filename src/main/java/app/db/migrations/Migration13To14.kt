/*
 * Creates the message_reaction table with a four-column composite key, allowing one row per
 * workspace, message, user and code. Inserting the same combination twice conflicts, and localId
 * is not part of the key.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13To14 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE `message_reaction` (`localId` INTEGER NOT NULL, " +
                "`workspaceId` TEXT NOT NULL, `messageId` TEXT NOT NULL, " +
                "`userId` TEXT NOT NULL, `code` TEXT NOT NULL, " +
                "PRIMARY KEY(`workspaceId`, `messageId`, `userId`, `code`))"
        )
    }
}
