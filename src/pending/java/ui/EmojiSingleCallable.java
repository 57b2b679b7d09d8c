/*
 * Runs a stored emoji query and builds an EmojiEntity from its first row only, or returns null
 * when the query yields no rows. The whole read sits in a transaction on the DAO's database, which
 * is committed after the entity is built. Tags and skin variations are decoded through the DAO's
 * converters. call() releases the query itself once the cursor is closed, so after the first call
 * returns or throws, the query has been released.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation;
import app.entity.StringListTypeConverter;
import app.entities.EmojiEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EmojiSingleCallable implements Callable<EmojiEntity> {

  public final EmojiDao dao;

  public final RoomSQLiteQuery query;

  public EmojiSingleCallable(final EmojiDao dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public EmojiEntity call() {
    final EmojiDao emojiDao = dao;
    final RoomDatabase __db = emojiDao.database;
    __db.beginTransaction();
    try {
      // At most one row is read in a single forward step, so no in-memory copy is requested.
      final Cursor _cursor = DBUtil.query(__db, query, false);
      try {
        // Every column is looked up before the row is checked, so a missing column throws even
        // when the result is empty.
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorIndexOfEmojiId = CursorUtil.getColumnIndexOrThrow(_cursor, "emojiId");
        final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfAliasFor = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasFor");
        final int _cursorIndexOfIsAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlias");
        final int _cursorIndexOfIsGif = CursorUtil.getColumnIndexOrThrow(_cursor, "isGif");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
        final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
        final int _cursorIndexOfSkinTones = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTones");
        final int _cursorIndexOfChosenSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "chosenSkinTone");
        final int _cursorIndexOfSkinVariations = CursorUtil.getColumnIndexOrThrow(_cursor, "skinVariations");
        final EmojiEntity _result;
        // moveToFirst returns false on an empty cursor, and rows after the first are ignored; for
        // example, three matching rows produce the entity of row 0 only.
        if (_cursor.moveToFirst()) {
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpEmojiId;
          _tmpEmojiId = _cursor.getString(_cursorIndexOfEmojiId);
          final String _tmpAlias;
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
          final String _tmpCategory;
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          final String _tmpImage;
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
          final String _tmpAliasFor;
          _tmpAliasFor = _cursor.getString(_cursorIndexOfAliasFor);
          final boolean _tmpIsAlias;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsAlias);
          // Integer flag columns map to booleans by a nonzero test: 1 gives true, 0 gives false.
          _tmpIsAlias = _tmp != 0;
          final boolean _tmpIsGif;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsGif);
          _tmpIsGif = _tmp_1 != 0;
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final String _tmpEmoji;
          _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
          final ArrayList _tmpTags;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfTags);
          // A null tagsConverter field throws NullPointerException here; the conversion runs
          // through the static fromString.
          dao.tagsConverter.getClass();
          _tmpTags = StringListTypeConverter.fromString(_tmp_2);
          final boolean _tmpSkinTones;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSkinTones);
          _tmpSkinTones = _tmp_3 != 0;
          final String _tmpChosenSkinTone;
          _tmpChosenSkinTone = _cursor.getString(_cursorIndexOfChosenSkinTone);
          final List<EmojiSkinVariation> _tmpSkinVariations;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfSkinVariations);
          _tmpSkinVariations = dao.skinVariationsConverter.fromString(_tmp_4);
          _result = new EmojiEntity(_tmpWorkspaceId,_tmpEmojiId,_tmpAlias,_tmpCategory,_tmpImage,_tmpAliasFor,_tmpIsAlias,_tmpIsGif,_tmpCreatedAt,_tmpEmoji,_tmpTags,_tmpSkinTones,_tmpChosenSkinTone,_tmpSkinVariations);
        } else {
          // An empty result is not an error: null is returned and the transaction is still marked
          // successful.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the query is released, and both steps run on success and on
        // any exception.
        _cursor.close();
        query.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
