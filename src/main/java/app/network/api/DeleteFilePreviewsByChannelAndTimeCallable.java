package app.network.api;

import androidx.room.a0_2;

import androidx.room.i0_2;

import java.util.concurrent.Callable;

import oo.b0_2;

public final class DeleteFilePreviewsByChannelAndTimeCallable implements Callable<b0_2> {
    public final Long timestamp;
    public final FilePreviewDao database;
    public final String channelId;

    public DeleteFilePreviewsByChannelAndTimeCallable(FilePreviewDao database, Long timestamp, String channelId) {
        this.database = database;
        this.timestamp = timestamp;
        this.channelId = channelId;
    }

    @Override
    public b0_2 call() {

        i0_2 deleteStatement = this.database.deleteByChannelAndTimeStatement;
        a0_2 db = this.database.db;
        a4.f_2 statement = deleteStatement.a();

        // A null timestamp binds SQL NULL; the timestamp goes to index 1 and channelId to index 2,
        // so the statement's parameter order is time first.
        if (this.timestamp == null) {
            statement.m0(1);
        } else {
            statement.M(1, this.timestamp.longValue());
        }

        statement.n(2, this.channelId);
        try {
            db.beginTransaction();
            b0_2 unit;
            try {
                statement.r();
                db.setTransactionSuccessful();
                unit = b0_2.a;
            } finally {
                db.endTransaction();
            }
            return unit;
        } finally {
            // The borrowed statement is returned here even when the delete or the transaction
            // throws.
            deleteStatement.c(statement);
        }
    }
}
