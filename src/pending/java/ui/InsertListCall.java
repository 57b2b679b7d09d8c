/*
 * Inserts a list of entities through the ReadStateDao's insertAdapter within a single transaction
 * and returns Unit; a throw from insert leaves the transaction unmarked, so it rolls back.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertListCall implements Callable<Unit> {
    public InsertListCall(ReadStateDao workspaceDao, List list) {
        dao = workspaceDao;
        this.items = list;
    }

    public final ReadStateDao dao;

    /**
     * Raw List handed to the adapter as is; its elements are not checked here.
     */
    public final List items;

    @Override
    public Unit call() {
        ReadStateDao dao = this.dao;
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            EntityInsertionAdapter entityInsertionAdapter = dao.insertAdapter;
            List list = items;
            entityInsertionAdapter.insert(list);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
