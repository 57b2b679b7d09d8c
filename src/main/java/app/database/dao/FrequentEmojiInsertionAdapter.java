/*
 * Writes an EmojiEntity into frequent_emoji as workspaceId, code and frequency, using INSERT OR
 * REPLACE so a row that conflicts on a unique key is replaced rather than raising an error.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.entity.EmojiEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FrequentEmojiInsertionAdapter extends EntityInsertionAdapter {
  public FrequentEmojiInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  protected final void bind(final SupportSQLiteStatement _stmt, final Object _value) {
    final EmojiEntity value = (EmojiEntity) _value;
    // Bind indexes must follow the column order in createQuery (1 workspaceId, 2 code, 3
    // frequency); changing one side without the other stores values in the wrong columns.
    _stmt.bindString(1, value.getWorkspaceId());
    _stmt.bindString(2, value.getCode());
    _stmt.bindDouble(3, value.getFrequency());
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `frequent_emoji` (`workspaceId`,`code`,`frequency`) VALUES (?,?,?)";
  }
}
