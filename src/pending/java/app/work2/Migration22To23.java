/*
 * Moves the schema from version 22 to 23 by adding a nullable trace_tag text column to WorkSpec;
 * existing rows get NULL.
 */
package app.work2;

import androidx.room.migration.Migration;
import sqlitedb.SupportDatabase;

public final class Migration22To23 extends Migration {
    public Migration22To23() {
        super(22, 23);
    }

    @Override
    public void migrate(SupportDatabase db) {
        db.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `trace_tag` TEXT DEFAULT NULL");
    }
}
