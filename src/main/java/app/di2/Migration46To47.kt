/*
 * Upgrades 46 to 47 by adding non-null title and phone columns to user_details, which default to
 * empty for existing users, and by creating the web_hook table keyed by id.
 */
package app.di2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration46To47 : Migration(46, 47) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `title` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `user_details` ADD COLUMN `phone` TEXT NOT NULL DEFAULT ''")
        // web_hook keeps a nullable text timestamp beside a required timestampMilli. Its hidden,
        // disabled and deleted flags have no defaults, so every insert must supply them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `web_hook`\n" +
                "                    (`id` TEXT NOT NULL,\n" +
                "                    `workspaceId` TEXT NOT NULL,\n" +
                "                    `name` TEXT NOT NULL,\n" +
                "                    `hidden` INTEGER NOT NULL,\n" +
                "                    `timestamp` TEXT,\n" +
                "                    `description` TEXT,\n" +
                "                    `url` TEXT,\n" +
                "                    `workspaceUserId` TEXT NOT NULL,\n" +
                "                    `channelId` TEXT,\n" +
                "                    `disabled` INTEGER NOT NULL,\n" +
                "                    `deleted` INTEGER NOT NULL,\n" +
                "                    `avatar` TEXT NOT NULL,\n" +
                "                    `avatarFullSize` TEXT NOT NULL,\n" +
                "                    `timestampMilli` INTEGER NOT NULL,\n" +
                "                    PRIMARY KEY(`id`))\n" +
                "                ")
    }
}
