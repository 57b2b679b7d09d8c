package app.database.dao;

import app.sqlite.f_2;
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
    // OR REPLACE means a row clashing on a key or unique column is replaced, not rejected. The
    // bind positions below follow this column order.
    return "INSERT OR REPLACE INTO `shared_message` (`originalMessageId`,`sharedInMessageId`,`threadRootId`,`channelId`,`sharedInChannelId`,`workspaceId`,`authorId`,`createdAtTimestampInMilli`,`fileIds`,`filesDeleted`,`text`,`blocks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(f_2 statement, Object entityI) {
    final SharedMessageEntity entity = (SharedMessageEntity) entityI;
    statement.n(1, entity.originalMessageId);
    statement.n(2, entity.sharedInMessageId);
    // threadRootId may be null and is then stored as SQL NULL.
    if (entity.threadRootId == null) {
      statement.m0(3);
    } else {
      statement.n(3, (java.lang.String) entity.threadRootId);
    }
    statement.n(4, entity.channelId);
    statement.n(5, entity.sharedInChannelId);
    statement.n(6, entity.workspaceId);
    statement.n(7, entity.authorId);
    statement.M(8, entity.createdAtTimestampInMilli);
    final SharedMessageDao dao = owner;
    // This is called only to throw NullPointerException when the converter is null.
    dao.fileIdsConverter.getClass();
    final String _tmp = androidx.compose.ui.platform.j0_2.z(entity.fileIds);
    statement.n(9, _tmp);
    // Booleans are stored as 1 or 0.
    final int _tmp_1 = entity.filesDeleted ? 1 : 0;
    statement.M(10, _tmp_1);
    statement.n(11, entity.text);
    final String _tmp_2 = dao.blocksConverter.fromBlocks(entity.blocks);
    // The blocks converter may yield null, and column 12 then gets NULL.
    if (_tmp_2 == null) {
      statement.m0(12);
    } else {
      statement.n(12, _tmp_2);
    }
  }
}
