package app.database.dao;

import app.entity.EmojiEntity;
import app.sqlite.SqliteStatement;

public final class FrequentEmojiInsertionAdapter extends androidx.room.k_2 {
  protected FrequentEmojiInsertionAdapter() {
    super(null);
  }

  @Override
  public final void d(final SqliteStatement _stmt, final Object _value) {
    final EmojiEntity value = (EmojiEntity) _value;
    _stmt.bindString(1, value.workspaceId);
    _stmt.bindString(2, value.code);
    _stmt.bindDouble(3, value.frequency);
  }

  @Override
  public final String b() {
    return "INSERT OR REPLACE INTO `frequent_emoji` (`workspaceId`,`code`,`frequency`) VALUES (?,?,?)";
  }
}
