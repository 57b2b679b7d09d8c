/*
 * Upgrades 59 to 60 by adding isPostingAllowed, allowThreads and allowMentions to channel. Each is
 * NOT NULL and set to 1 for every existing channel.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration59To60 : Migration(59, 60) {
    override fun migrate(db: SupportSQLiteDatabase) {
        with(db) {
            execSQL("ALTER TABLE 'channel'" +
                    " ADD COLUMN 'isPostingAllowed' INTEGER NOT NULL DEFAULT 1")

            execSQL("ALTER TABLE 'channel'" +
                    " ADD COLUMN 'allowThreads' INTEGER NOT NULL DEFAULT 1")

            execSQL("ALTER TABLE 'channel'" +
                    " ADD COLUMN 'allowMentions' INTEGER NOT NULL DEFAULT 1")
        }
    }
}
