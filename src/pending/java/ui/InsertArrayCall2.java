/*
 * Hands an array of DynamicMenuEntity items to the bot query DAO's dynamic menu insertion adapter
 * inside one transaction and returns Unit.INSTANCE.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import app.entities.DynamicMenuEntity;

import java.util.concurrent.Callable;

public final class InsertArrayCall2 implements Callable {
    public final DynamicMenuEntity[] items;
    public final BotQueryDao botQueryDao;

    public InsertArrayCall2(BotQueryDao botQueryDao, DynamicMenuEntity[] items) {
        this.botQueryDao = botQueryDao;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase db = this.botQueryDao.db;
        db.beginTransaction();
        try {
            this.botQueryDao.dynamicMenuInsertionAdapter.g(this.items);
            // Reached only if the adapter call returns normally; if it throws, endTransaction runs
            // without success set and nothing is committed.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
