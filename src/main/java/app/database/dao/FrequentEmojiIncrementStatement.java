/*
 * Supplies the reusable Room update that adds one to the frequency of the frequent_emoji row
 * matching one emoji code and one workspace.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FrequentEmojiIncrementStatement extends SharedSQLiteStatement {
  public FrequentEmojiIncrementStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE frequent_emoji SET frequency=frequency+1 WHERE code=? AND workspaceId=?";
  }
}
