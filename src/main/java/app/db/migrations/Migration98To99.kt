/*
 * Adds canSendDirectMessage to workspace_permissions with the given default for existing rows, and
 * a non-null isAlriliaBot flag, starting at 0, to channel.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration98To99 : Migration(98, 99) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `workspace_permissions` ADD COLUMN `canSendDirectMessage` TEXT NOT NULL DEFAULT `EVERYONE`")
        db.execSQL("ALTER TABLE `channel` ADD COLUMN `isAlriliaBot` INTEGER NOT NULL DEFAULT 0")
    }
}
