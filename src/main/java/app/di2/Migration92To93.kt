/*
 * Upgrades 92 to 93 by recreating notification_sync, one row per eventId with its type and time in
 * milliseconds. Any rows stored before are discarded.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration92To93 : Migration(92, 93) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `notification_sync`")

        db.execSQL("""
                 CREATE TABLE IF NOT EXISTS `notification_sync`(
                     `eventId` TEXT NOT NULL, 
                     `eventType` TEXT NOT NULL, 
                     `timeMillis` INTEGER NOT NULL,
                     PRIMARY KEY(`eventId`)
                 )""".trimIndent())
        // The unique index repeats the primary key on eventId under the name Room checks for.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_notification_sync_eventId ON notification_sync (eventId)")
    }
}
