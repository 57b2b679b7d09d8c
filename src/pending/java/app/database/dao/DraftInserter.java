package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.DraftMessageEntity;

public final class DraftInserter extends EntityInsertionAdapter {
	/**
	 * Supplies the converter that turns blocks into a JSON string during bind.
	 */
	private final DraftDao dao;

	public DraftInserter(@NonNull final DraftDao dao,
			@NonNull final RoomDatabase database) {
		super(database);
		this.dao = dao;
	}

	@NonNull
	@Override
	public final String createQuery() {
		// nullif(?, 0) stores NULL instead of an id of 0, and OR IGNORE skips a row that breaks a
		// constraint instead of failing.
		return "INSERT OR IGNORE INTO `draft_message` (`id`,`workspaceId`,`channelId`,`threadId`,`text`,`blocks`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final DraftMessageEntity object = (DraftMessageEntity) entity;
		statement.bindLong(1, object.id);
		statement.bindString(2, object.workspaceId);
		// Nullable columns bind NULL explicitly, since bindString does not accept a null value.
		if (object.channelId == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, object.channelId);
		}
		if (object.threadId == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, object.threadId);
		}
		if (object.text == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, object.text);
		}
		// A null JSON result from the converter is stored as NULL in the blocks column.
		final String json = dao.converter.toJson(object.blocks);
		if (json == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, json);
		}
		// The timestamp is bound as a long at index 7, the last placeholder.
		statement.bindLong(7, object.timestamp);
	}
}
