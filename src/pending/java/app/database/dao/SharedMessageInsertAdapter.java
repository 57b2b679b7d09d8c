/*
 * Binds SharedMessageEntity fields to an INSERT OR REPLACE into shared_message, so a row with the
 * same key is replaced instead of failing. The twelve placeholders follow the order of the column
 * list. threadRootId and the converted blocks may be NULL, fileIds is turned into a string through
 * StringListTypeConverter, and filesDeleted is stored as 1 or 0.
 */
package app.database.dao;

import app.entity.StringListTypeConverter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.entity.SharedMessageEntity;

public final class SharedMessageInsertAdapter extends EntityInsertionAdapter {
  public final SharedMessageDao owner;

  public SharedMessageInsertAdapter(SharedMessageDao owner, RoomDatabase _db) {
    super(_db);
    this.owner = owner;
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `shared_message` (`originalMessageId`,`sharedInMessageId`,`threadRootId`,`channelId`,`sharedInChannelId`,`workspaceId`,`authorId`,`createdAtTimestampInMilli`,`fileIds`,`filesDeleted`,`text`,`blocks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object entityI) {
    final SharedMessageEntity entity = (SharedMessageEntity) entityI;
    statement.bindString(1, entity.originalMessageId);
    statement.bindString(2, entity.sharedInMessageId);
    if (entity.threadRootId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, (java.lang.String) entity.threadRootId);
    }
    statement.bindString(4, entity.channelId);
    statement.bindString(5, entity.sharedInChannelId);
    statement.bindString(6, entity.workspaceId);
    statement.bindString(7, entity.authorId);
    statement.bindLong(8, entity.createdAtTimestampInMilli);
    final SharedMessageDao dao = owner;
    // getClass only checks that fileIdsConverter is not null. The conversion itself uses the
    // static StringListTypeConverter.toString.
    dao.fileIdsConverter.getClass();
    final String _tmp = StringListTypeConverter.toString(entity.fileIds);
    statement.bindString(9, _tmp);
    final int _tmp_1 = entity.filesDeleted ? 1 : 0;
    statement.bindLong(10, _tmp_1);
    statement.bindString(11, entity.text);
    // fromBlocks may return null, and that case is bound as SQL NULL instead of being passed to
    // bindString.
    final String _tmp_2 = dao.blocksConverter.fromBlocks(entity.blocks);
    if (_tmp_2 == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, _tmp_2);
    }
  }
}
