/*
 * Inserts an array of channel sections through the DAO's insertion adapter inside one transaction,
 * returning Unit as a Callable.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.entity.ChannelSectionEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertGroupsTask implements Callable<Unit> {
    public final GroupDao dao;
    public final ChannelSectionEntity[] groups;

    public InsertGroupsTask(GroupDao groupDao, ChannelSectionEntity[] channelSectionEntityArr) {
        this.dao = groupDao;
        this.groups = channelSectionEntityArr;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.__db;
        database.beginTransaction();
        try {
            // Because the whole array goes into one transaction, an exception part way through
            // leaves the transaction unmarked, and endTransaction rolls back the rows already
            // inserted.
            this.dao.__insertionAdapterOfChannelSectionEntity.insert(this.groups);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
