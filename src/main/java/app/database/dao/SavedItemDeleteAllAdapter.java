/*
 * Supplies the one reusable statement that deletes every saved_item row;
 * SavedItemDaoImpl.deleteAll acquires it and releases it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SavedItemDeleteAllAdapter extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM saved_item";
    return _query;
  }

  protected SavedItemDeleteAllAdapter(RoomDatabase database) {
    super(database);
  }
}
