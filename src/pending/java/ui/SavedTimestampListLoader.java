/*
 * Builds a SavedItemEmbedded for each cursor row from its id and savedTimestampMilli, paired with
 * the saved message and remote file kept under that id. The cursor is read twice: once to gather
 * ids into two maps handed to the owning DAO's loaders, then again to assemble the items from
 * those maps.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.channel.embedded.RemoteFileEmbedded;
import app.channel.embedded.SavedItemEmbedded;
import app.channel.embedded.SavedMessageEmbedded;
import app.entities.SavedItemEntity;

import java.util.ArrayList;

public final class SavedTimestampListLoader extends y4.d_2<SavedItemEmbedded> {
  public final SavedItemDaoImpl owner;

  public SavedTimestampListLoader(SavedItemDaoImpl savedItemDaoImpl, RoomSQLiteQuery sourceQuery,
      RoomDatabase database, String... tables) {
    super(sourceQuery, database, tables);
    this.owner = savedItemDaoImpl;
  }

  @Override
  public final ArrayList f(Cursor cursor) {
    // getColumnIndexOrThrow makes a cursor that lacks either column fail here instead of producing
    // partial items.
    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    int savedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
    ArrayMap savedMessages = new ArrayMap();
    ArrayMap remoteFiles = new ArrayMap();
    // First pass: collect the ids so that the related rows can be loaded in bulk.
    while (cursor.moveToNext()) {
      savedMessages.put(cursor.getString(idIndex), null);
      remoteFiles.put(cursor.getString(idIndex), null);
    }
    // Rewinding to -1 makes the second loop start again at the first row.
    cursor.moveToPosition(-1);
    this.owner.loadMessages(savedMessages);
    this.owner.loadRemoteFiles(remoteFiles);
    ArrayList result = new ArrayList(cursor.getCount());
    while (cursor.moveToNext()) {
      // A map lookup gives null for an id the loaders left unset, so the message or file part may
      // be null; repeated ids share one map entry but still give one item per row.
      SavedItemEmbedded savedItemEmbedded = new SavedItemEmbedded(new SavedItemEntity(cursor.getLong(savedTimestampIndex), cursor.getString(idIndex)),
          (SavedMessageEmbedded) savedMessages.get(cursor.getString(idIndex)),
          (RemoteFileEmbedded) remoteFiles.get(cursor.getString(idIndex)));
      result.add(savedItemEmbedded);
    }
    return result;
  }
}
