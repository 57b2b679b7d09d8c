/*
 * Runs the dao's query inside one transaction and returns a list with one EmojiEntity per row, in
 * cursor order. Column positions are looked up by name once, then each row is read field by field.
 * Two stored strings are turned into lists: tags by a static converter and skin variations by the
 * dao's converter. The cursor is closed and the transaction ended in finally blocks, and the query
 * is kept until finalization.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.EmojiEntity;
import app.entity.StringListTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row of the query into EmojiEntity objects inside one transaction, keeping cursor
 * order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmojiListLoader implements Callable {
  // Supplies both the database the query runs on and the converter instance used for skin
  // variations.
  public final EmojiDao emojiDao;

  // Held for the loader's lifetime and run again on each call.
  public final RoomSQLiteQuery query;

  public EmojiListLoader(EmojiDao emojiDao, RoomSQLiteQuery query) {
    this.emojiDao = emojiDao;
    this.query = query;
  }

  @Override
  public final Object call() {
    final List<EmojiEntity> _result;
    RoomDatabase __db = emojiDao.database;
    // Started before the query runs so that all reads see one database state. The outer finally
    // always pairs it with endTransaction.
    __db.beginTransaction();
    try {
      // The cursor is walked only once, so false is passed, as in the other one-pass loaders.
      final Cursor _cursor = DBUtil.query(__db, query, false);
      try {
        // Every index is resolved before the loop. getColumnIndexOrThrow throws if a column is
        // missing, so a renamed column fails before any row is read.
        final int _cursorWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorEmojiId = CursorUtil.getColumnIndexOrThrow(_cursor, "emojiId");
        final int _cursorAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
        final int _cursorCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
        final int _cursorImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorAliasFor = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasFor");
        final int _cursorIsAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlias");
        final int _cursorIsGif = CursorUtil.getColumnIndexOrThrow(_cursor, "isGif");
        final int _cursorCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
        final int _cursorTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
        final int _cursorSkinTones = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTones");
        final int _cursorChosenSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "chosenSkinTone");
        final int _cursorSkinVariations = CursorUtil.getColumnIndexOrThrow(_cursor, "skinVariations");
        // The list is sized to the row count. An empty cursor gives an empty list, not null.
        final List<EmojiEntity> _result_1 = new ArrayList<EmojiEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EmojiEntity _item;
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorWorkspaceId);
          final String _tmpEmojiId;
          _tmpEmojiId = _cursor.getString(_cursorEmojiId);
          final String _tmpAlias;
          _tmpAlias = _cursor.getString(_cursorAlias);
          final String _tmpCategory;
          _tmpCategory = _cursor.getString(_cursorCategory);
          final String _tmpImage;
          _tmpImage = _cursor.getString(_cursorImage);
          final String _tmpAliasFor;
          _tmpAliasFor = _cursor.getString(_cursorAliasFor);
          // isAlias, isGif and skinTones are stored as integers. Any nonzero value maps to true,
          // so 2 reads as true and 0 as false.
          final boolean _tmpIsAlias;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIsAlias);
          _tmpIsAlias = _tmp != 0;
          final boolean _tmpIsGif;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIsGif);
          _tmpIsGif = _tmp_1 != 0;
          final long _tmpCreatedAt;
          // createdAt is a primitive long read with no isNull check.
          _tmpCreatedAt = _cursor.getLong(_cursorCreatedAt);
          final String _tmpEmoji;
          _tmpEmoji = _cursor.getString(_cursorEmoji);
          final String _tmpTags;
          _tmpTags = _cursor.getString(_cursorTags);
          final ArrayList<String> _tmpTags_1;
          // tags is stored as one string and becomes a list only here. The same static converter
          // decodes workspace features in WorkspaceLoader2.
          _tmpTags_1 = StringListTypeConverter.fromString(_tmpTags);
          final boolean _tmpSkinTones;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorSkinTones);
          _tmpSkinTones = _tmp_2 != 0;
          final String _tmpChosenSkinTone;
          _tmpChosenSkinTone = _cursor.getString(_cursorChosenSkinTone);
          final String _tmpSkinVariations;
          _tmpSkinVariations = _cursor.getString(_cursorSkinVariations);
          final List<EmojiSkinVariation> _tmpSkinVariations_1;
          // Skin variations go through the dao's converter instance, while tags use a static
          // converter.
          _tmpSkinVariations_1 = emojiDao.skinVariationConverter.fromStorageString(_tmpSkinVariations);
          // Argument order must match EmojiEntity's constructor. workspaceId through aliasFor are
          // six adjacent Strings, so a swap would still compile.
          _item = new EmojiEntity(_tmpWorkspaceId,_tmpEmojiId,_tmpAlias,_tmpCategory,_tmpImage,_tmpAliasFor,_tmpIsAlias,_tmpIsGif,_tmpCreatedAt,_tmpEmoji,_tmpTags_1,_tmpSkinTones,_tmpChosenSkinTone,_tmpSkinVariations_1);
          _result_1.add(_item);
        }
        _result = _result_1;
        // Reached only after every row has been built. If a converter throws, the transaction ends
        // without being marked successful.
        __db.setTransactionSuccessful();
      } finally {
        // Closed before endTransaction runs, on both normal and exceptional exit.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // query.release() is reached only from finalization, never from call(), so repeated calls reuse the
  // same query.
  @Override
  public final void finalize() {
    query.release();
  }
}
