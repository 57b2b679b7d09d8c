/*
 * Loads the first row of a prepared query as a DynamicMenuEntity inside a transaction and returns
 * null when there is no row. Options and option groups are stored as text and parsed through the
 * dao's two converters. A null column or a failed parse leaves the matching list null instead of
 * failing the read. The query is released only when this object is finalized, so call can run more
 * than once on the same query.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.conversation.data.blocks.Option;
import com.alrilia.feature.conversation.data.blocks.OptionGroup;

import app.converters.OptionGroupsConverter;
import app.converters.OptionsConverter;
import app.entities.DynamicMenuEntity;
import parsing.MalformedDataException;

import java.util.List;
import java.util.concurrent.Callable;

public final class TriggerOptionsQuery implements Callable {
  public final BotQueryDao dao;

  /**
   * Not released by call; finalize does that.
   */
  public final RoomSQLiteQuery statement;

  public TriggerOptionsQuery(BotQueryDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() {
    RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      // A missing column throws from getColumnIndexOrThrow before any row is read; the finally
      // blocks then close the cursor and end the transaction without committing.
      Cursor _cursor = DBUtil.query(database, this.statement, false);
      try {
        int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
        int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
        int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        int _cursorIndexOfOnAction = CursorUtil.getColumnIndexOrThrow(_cursor, "onAction");
        int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
        int _cursorIndexOfOptionGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "optionGroups");
        final DynamicMenuEntity _result;
        // Only the first row is used and later rows are ignored.
        if (_cursor.moveToFirst()) {
          final String _tmpWorkspaceId;
          // These five text columns have no null check and are read with the plain getter.
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpAppId;
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
          final String _tmpTriggerId;
          _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpOnAction;
          _tmpOnAction = _cursor.getString(_cursorIndexOfOnAction);
          final List<Option> _tmpRetrievedItems;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfOptions)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfOptions);
          }
          // A NULL options column yields a null list without reaching the parser.
          if (_tmp == null) {
            _tmpRetrievedItems = null;
          } else {
            final OptionsConverter optionsConverter = this.dao.optionsConverter;
            List<Option> parsedItems = null;
            try {
              // Only MalformedDataException is caught here, so malformed text leaves parsedItems
              // null; other exceptions from the parser propagate and abort the read.
              parsedItems = optionsConverter.parser.parse(_tmp);
            } catch (MalformedDataException ignored) {
              // unreadable options are stored as absent
            }
            _tmpRetrievedItems = parsedItems;
          }
          final List<OptionGroup> _tmpRetrievedGroupItems;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfOptionGroups)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfOptionGroups);
          }
          if (_tmp_1 == null) {
            _tmpRetrievedGroupItems = null;
          } else {
            final OptionGroupsConverter optionGroupsConverter = this.dao.optionGroupsConverter;
            List<OptionGroup> parsedGroups = null;
            try {
              // This catch takes any Exception, so every parser failure for option groups results
              // in a null list.
              parsedGroups = optionGroupsConverter.parser.parse(_tmp_1);
            } catch (Exception ignored) {
              // unreadable option groups are stored as absent
            }
            _tmpRetrievedGroupItems = parsedGroups;
          }
          // Each list may be null for two reasons, a NULL column or unparseable text, and the
          // entity does not distinguish them.
          _result = new DynamicMenuEntity(_tmpWorkspaceId,_tmpAppId,_tmpTriggerId,_tmpChannelId,_tmpOnAction,_tmpRetrievedItems,_tmpRetrievedGroupItems);
        } else {
          _result = null;
        }
        // Also reached when there is no row, so an empty result still commits and returns null.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void finalize() {
    // Releasing here rather than after each call keeps the prepared query usable for repeated
    // calls until the object is finalized.
    this.statement.release();
  }
}
