/*
 * Adds isPostingAllowed, allowThreads and allowMentions to channel for the 59 to 60 upgrade. Each
 * is NOT NULL with a default of 1, so every existing channel starts with all three set to 1.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration59To60 : Migration(59, 60) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE 'channel' ADD COLUMN 'isPostingAllowed' INTEGER NOT NULL DEFAULT 1"
        )
        db.execSQL(
            "ALTER TABLE 'channel' ADD COLUMN 'allowThreads' INTEGER NOT NULL DEFAULT 1"
        )
        db.execSQL(
            "ALTER TABLE 'channel' ADD COLUMN 'allowMentions' INTEGER NOT NULL DEFAULT 1"
        )
    }
}
