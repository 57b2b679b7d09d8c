/*
 * Inserts one recent search query through the DAO's recentQueryInserter inside a transaction and
 * returns Unit.
 */
package ui;

import kotlin.Unit;

import app.entities.SearchRecentQueryEntity;

import java.util.concurrent.Callable;

public final class InsertRecentQueryCallable implements Callable {
    public final SearchRecentQueryEntity entity;
    public final SearchDao dao;

    public InsertRecentQueryCallable(SearchDao searchDao, SearchRecentQueryEntity searchRecentQueryEntity) {
        this.dao = searchDao;
        this.entity = searchRecentQueryEntity;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.recentQueryInserter.f(this.entity);
            // If the inserter throws, this line is skipped, and endTransaction then rolls the
            // write back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
