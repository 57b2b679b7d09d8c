/*
 * Moves the schema from version 18 to 19 by adding a NOT NULL stop_reason column to WorkSpec; its
 * default fills the existing rows.
 */
package app.work2;

import androidx.room.migration.Migration;
import sqlitedb.SupportDatabase;

public final class Migration18To19 extends Migration {
    public Migration18To19() {
        super(18, 19);
    }

    @Override
    public void migrate(SupportDatabase db) {
        db.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `stop_reason` INTEGER NOT NULL DEFAULT -256");
    }
}
