/*
 * Inserts the given list through the owner's inner dao inside one transaction and returns Unit;
 * the transaction is marked successful only if insertAll returns without throwing, and
 * endTransaction runs in every case.
 */
package app.database.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListInsertCall implements Callable<Unit> {
    public final ChannelDao2 owner;
    public final List items;

    public ListInsertCall(ChannelDao2 owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Unit call() {
        this.owner.database.beginTransaction();
        try {
            this.owner.dao.insertAll(items);
            this.owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.owner.database.endTransaction();
        }
    }

}
