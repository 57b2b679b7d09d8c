/*
 * Runs a prepared query for secondary attachments and maps every cursor row to a
 * SecondaryAttachmentEntity, returning a list in cursor order. The read happens inside a
 * transaction. The cursor is closed and the query released in an inner finally, before the outer
 * finally ends the transaction, whether mapping succeeds or throws. The fields column holds JSON
 * text decoded through the DAO's blocksConverter, while blocks is kept as a raw string.
 */
package ui;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.SecondaryAttachmentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadAttachmentsTask implements Callable {
  /**
   * Supplied by the caller with its arguments already bound; call releases it in its finally, so
   * one task instance serves one call.
   */
  public final  RoomSQLiteQuery $_statement;

  public final  SecondaryAttachmentDao this$0;

  public LoadAttachmentsTask( SecondaryAttachmentDao $receiver,  RoomSQLiteQuery $_statement) {
    this.this$0 = $receiver;
    this.$_statement = $_statement;
  }

  @Override
   public Object call() {
     // The transaction is committed only after every row has been mapped; an exception mid-loop
     // ends it without success.
     final  RoomDatabase _db =  this.this$0.database;
    _db.beginTransaction();
    try {
     // The false flag leaves the cursor as returned instead of copying it into memory first.
     final  Cursor _cursor =  DBUtil.query(_db, $_statement, false);
     try {
       // Each index is resolved once before the loop; getColumnIndexOrThrow throws if the result
       // lacks that name, so the query must return all 21 columns named here.
       final  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
       final  int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
       final  int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
       final  int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
       final  int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
       final  int _cursorIndexOfPretext = CursorUtil.getColumnIndexOrThrow(_cursor, "pretext");
       final  int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
       final  int _cursorIndexOfAuthorLink = CursorUtil.getColumnIndexOrThrow(_cursor, "authorLink");
       final  int _cursorIndexOfAuthorIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "authorIcon");
       final  int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
       final  int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
       final  int _cursorIndexOfFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback");
       final  int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
       final  int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
       final  int _cursorIndexOfFooterIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "footerIcon");
       final  int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
       final  int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
       final  int _cursorIndexOfTitleLink = CursorUtil.getColumnIndexOrThrow(_cursor, "titleLink");
       final  int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
       final  int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
       final  int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
       // Sized from getCount so the list need not grow while rows are added.
       final  List<SecondaryAttachmentEntity> _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
         final  int _tmpId;
        // Id, workspaceId, messageId and channelId are read with no null check, unlike the
        // optional columns that follow.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
         final  String _tmpWorkspaceId;
        _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
         final  String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
         final  String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
         final  String _tmpColor;
        // Each optional text column turns SQL NULL into a Java null explicitly before reaching the
        // constructor.
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
         final  String _tmpPretext;
        if (_cursor.isNull(_cursorIndexOfPretext)) {
          _tmpPretext = null;
        } else {
          _tmpPretext = _cursor.getString(_cursorIndexOfPretext);
        }
         final  String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
         final  String _tmpAuthorLink;
        if (_cursor.isNull(_cursorIndexOfAuthorLink)) {
          _tmpAuthorLink = null;
        } else {
          _tmpAuthorLink = _cursor.getString(_cursorIndexOfAuthorLink);
        }
         final  String _tmpAuthorIcon;
        if (_cursor.isNull(_cursorIndexOfAuthorIcon)) {
          _tmpAuthorIcon = null;
        } else {
          _tmpAuthorIcon = _cursor.getString(_cursorIndexOfAuthorIcon);
        }
         final  String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
         final  String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
         final  String _tmpFallback;
        if (_cursor.isNull(_cursorIndexOfFallback)) {
          _tmpFallback = null;
        } else {
          _tmpFallback = _cursor.getString(_cursorIndexOfFallback);
        }
         final  String _tmp;
        // The raw JSON is read as text first; a NULL column reaches blocksConverter.fromJson as
        // null, and the converter decides what list, if any, that becomes.
        if (_cursor.isNull(_cursorIndexOfFields)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFields);
        }
         final  ArrayList _tmpFields;
        _tmpFields =  this.this$0.blocksConverter.fromJson(_tmp);
         final  String _tmpFooter;
        if (_cursor.isNull(_cursorIndexOfFooter)) {
          _tmpFooter = null;
        } else {
          _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
        }
         final  String _tmpFooterIcon;
        if (_cursor.isNull(_cursorIndexOfFooterIcon)) {
          _tmpFooterIcon = null;
        } else {
          _tmpFooterIcon = _cursor.getString(_cursorIndexOfFooterIcon);
        }
         final  String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
         final  String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
         final  String _tmpTitleLink;
        if (_cursor.isNull(_cursorIndexOfTitleLink)) {
          _tmpTitleLink = null;
        } else {
          _tmpTitleLink = _cursor.getString(_cursorIndexOfTitleLink);
        }
         // Ts is a boxed Long so a NULL stays null instead of turning into 0; addedAt below is a
         // primitive long read directly.
         final  Long _tmpTs;
        if (_cursor.isNull(_cursorIndexOfTs)) {
          _tmpTs = null;
        } else {
          _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        }
         final  long _tmpAddedAt;
        _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
         final  String _tmpBlocks;
        if (_cursor.isNull(_cursorIndexOfBlocks)) {
          _tmpBlocks = null;
        } else {
          _tmpBlocks = _cursor.getString(_cursorIndexOfBlocks);
        }
         final  SecondaryAttachmentEntity _item;
        // The argument order must match the SecondaryAttachmentEntity constructor, since most
        // arguments share the type String and a swap would still compile.
        _item = new SecondaryAttachmentEntity(_tmpId,_tmpWorkspaceId,_tmpMessageId,_tmpChannelId,_tmpColor,_tmpPretext,_tmpAuthorName,_tmpAuthorLink,_tmpAuthorIcon,_tmpThumbnailUrl,_tmpImageUrl,_tmpFallback,_tmpFields,_tmpFooter,_tmpFooterIcon,_tmpText,_tmpTitle,_tmpTitleLink,_tmpTs,_tmpAddedAt,_tmpBlocks);
        _result.add(_item);
      }
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      // The cursor is closed and the query released here, inside the transaction, before the outer
      // finally calls endTransaction.
      _cursor.close();
      $_statement.release();
    }
    } finally {
      _db.endTransaction();
    }
  }
}
