/*
 * Callable that passes a list to the DAO's entity adapter inside one transaction and returns Unit;
 * if the adapter call throws, nothing is committed.
 */
package app.database.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListInsertCallable implements Callable<Unit> {
    public final ChannelDao2 dao;
    public final List items;

    public ListInsertCallable(ChannelDao2 channelDao2, List list) {
        this.dao = channelDao2;
        this.items = list;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.entityAdapter.e(this.items);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
