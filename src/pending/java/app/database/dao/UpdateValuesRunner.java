/*
 * Runs ChannelDao2's shared update with two arguments inside a transaction: a list serialized to
 * JSON through the participant list adapter, and a string. It returns Unit once committed.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.json.adapters.CallParticipantListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateValuesRunner implements Callable {
    public final ChannelDao2 owner;
    public final List tag;
    public final String value;

    public UpdateValuesRunner(ChannelDao2 channelDao2, ArrayList arrayList, String str) {
        this.owner = channelDao2;
        this.tag = arrayList;
        this.value = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelDao2 channelDao2 = this.owner;
        SharedSQLiteStatement sharedStatement = channelDao2.statement;
        RoomDatabase database = channelDao2.database;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        CallParticipantListAdapter callParticipantListAdapter = channelDao2.participantListAdapter;
        List p0 = this.tag;
        // The list is encoded before the transaction starts, so the encoding work happens outside
        // it; the JSON fills placeholder 1 and value fills placeholder 2.
        String json = callParticipantListAdapter.adapter.toJson(p0);
        acquire.bindString(1, json);
        acquire.bindString(2, this.value);
        try {
            database.beginTransaction();
            try {
                // A throw here skips setTransactionSuccessful, so endTransaction rolls back, and
                // the outer finally still releases the statement.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(acquire);
        }
    }
}
