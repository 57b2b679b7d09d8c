/*
 * Version 92 to 93 recreates `notification_sync` from scratch, with one row per event id holding
 * its type and a millisecond time. It also adds a unique index on `eventId`.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class NotificationSyncTableMigration92 : Migration(92, 93) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Dropping first discards previously stored events, so the CREATE below always produces
        // this shape.
        db.execSQL("DROP TABLE IF EXISTS `notification_sync`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `notification_sync`(\n" +
            "    `eventId` TEXT NOT NULL, \n" +
            "    `eventType` TEXT NOT NULL, \n" +
            "    `timeMillis` INTEGER NOT NULL,\n" +
            "    PRIMARY KEY(`eventId`)\n" +
            ")")

        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS index_notification_sync_eventId ON notification_sync (eventId)"
        )
    }
}
