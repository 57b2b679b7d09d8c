/*
 * Version 114 to 115 adds a nullable `customStatusCode` to `user_details`. It then creates one
 * unique index and five plain indexes on lookup columns of other tables.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class UserDetailsCustomStatusIndexMigration114: Migration(114, 115) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `customStatusCode` TEXT DEFAULT NULL")
        // The index is unique, so this CREATE fails if two stored reactions share a `localId`. The
        // plain indexes after it allow repeated values.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_message_reaction_localId ON message_reaction (localId)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_messageId` ON `call` (`messageId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_emoji_alias` ON emoji (alias)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_reminder_messageId` ON message_reminder (messageId)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shared_message_sharedInMessageId` ON shared_message (sharedInMessageId)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_remote_file_messageId` ON remote_file (messageId)")
    }
}
