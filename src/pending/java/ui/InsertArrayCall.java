/*
 * Inserts an array of CredentialsEntity through the dao's insertAdapter inside one transaction, so
 * if insert throws partway, endTransaction rolls back the rows already written.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.entities.CredentialsEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertArrayCall implements Callable<Unit> {
    public InsertArrayCall(CredentialDao credentialDao, CredentialsEntity[] credentialsEntityArr) {
        dao = credentialDao;
        items = credentialsEntityArr;
    }

    public final CredentialDao dao;

    /**
     * Passed to the adapter as one array, so all its entities share the single transaction.
     */
    public final CredentialsEntity[] items;

    @Override
    public Unit call() {
        CredentialDao dao = this.dao;
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            EntityInsertionAdapter entityInsertionAdapter = dao.insertAdapter;
            CredentialsEntity[] credentialsEntityArr = items;
            entityInsertionAdapter.insert(credentialsEntityArr);
            // Reached only when insert returns normally; endTransaction in finally then commits.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
