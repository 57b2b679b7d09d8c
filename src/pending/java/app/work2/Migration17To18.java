/*
 * Adds two non-null integer columns to WorkSpec when upgrading the schema from 17 to 18; their
 * defaults let existing rows meet the NOT NULL constraint.
 */
package app.work2;

import androidx.room.migration.Migration;
import sqlitedb.SupportDatabase;

public final class Migration17To18 extends Migration {
    public Migration17To18() {
        // Room picks this migration by its start and end versions.
        super(17, 18);
    }

    @Override
    public void migrate(SupportDatabase db) {
        // Existing rows get an override of 9223372036854775807 (Long.MAX_VALUE) and a generation
        // of 0.
        db.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807");
        db.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0");
    }
}
