/*
 * Describes how SavedItemEntity values become saved_item rows: the insert SQL, and how each
 * entity's id and savedTimestampMilli fill its two placeholders.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.entity.SavedItemEntity;

public final class SavedItemInsertAdapter extends EntityInsertionAdapter {
  @Override
  public final String createQuery() {
    // OR IGNORE makes SQLite skip a row that would break a constraint instead of failing the whole
    // batch.
    return "INSERT OR IGNORE INTO `saved_item` (`id`,`savedTimestampMilli`) VALUES (?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object value) {
    final SavedItemEntity entity = (SavedItemEntity) value;
    statement.bindString(1, entity.getId());
    statement.bindLong(2, entity.getSavedTimestampMilli());
  }

  protected SavedItemInsertAdapter(RoomDatabase database) {
    super(database);
  }
}
