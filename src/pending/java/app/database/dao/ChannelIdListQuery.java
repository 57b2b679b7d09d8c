package app.database.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelIdListQuery implements Callable {
	public final ChannelKeyDao dao;
	public final RoomSQLiteQuery query;

	public ChannelIdListQuery(@NonNull final ChannelKeyDao dao,
			@NonNull final RoomSQLiteQuery query) {
		this.dao = dao;
		this.query = query;
	}

	@Override
	public Object call() {
		final RoomSQLiteQuery randomQuery = query;
		final RoomDatabase database = dao.database;
		database.beginTransaction();
		try {
			final Cursor query = DBUtil.query(database, randomQuery, false);
			try {
				// Sized from the cursor count so the list does not grow while rows are copied.
				final ArrayList<String> result = new ArrayList<>(query.getCount());
				while (query.moveToNext()) {
					result.add(query.getString(0));
				}
				// Marked successful only after every row is read; an exception skips this and
				// endTransaction rolls back.
				database.setTransactionSuccessful();
				return result;
			} finally {
				query.close();
				// Releasing hands the query object back to Room, so one instance supports a single
				// call.
				randomQuery.release();
			}
		} finally {
			database.endTransaction();
		}
	}
}
