/*
 * Loads one scheduled message with its upload files, remote files, channel and channel members. A
 * first cursor pass collects keys into four maps and the ProfileLoaderDao fills them. The first
 * row is then turned into a ChannelDetailsEmbedded whose relations come from those maps. The
 * callable owns the query and releases it when finalized; no explicit transaction is opened here.
 */
package app.database.dao;

import android.database.Cursor;

import app.chat.embedded.ChannelDetailsEmbedded;
import app.entity.ChannelEntity;
import app.entity.ScheduledMessageEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;
import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ScheduledMessagesQuery implements Callable<ChannelDetailsEmbedded> {
  public final ProfileLoaderDao this$0;

  public final RoomSQLiteQuery query;

  public ScheduledMessagesQuery(ProfileLoaderDao profileLoaderDao, RoomSQLiteQuery query) {
    this.this$0 = profileLoaderDao;
    this.query = query;
  }

  @Override
  public final void finalize() {
    this.query.release();
  }

  @Override
  public final ChannelDetailsEmbedded call() {
    ProfileLoaderDao profileLoaderDao = this.this$0;

    Cursor cursor = DBUtil.query(profileLoaderDao.__db, this.query, true);
    try {

      // Any of these lookups throws when the query result lacks that column.
      int scheduledMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledMessageId");
      int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
      int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
      int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendAt");
      int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
      int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");

      // Both file maps are keyed by scheduledMessageId; the channel and members maps are keyed by
      // channelId, so messages in one channel share a single channel entry and member list.
      ArrayMap<String, ArrayList<UploadFileEntity>> uploadFilesMap = new ArrayMap<>();
      ArrayMap<String, ArrayList<RemoteFileEntity>> filesMap = new ArrayMap<>();
      ArrayMap<String, ChannelEntity> channelsMap = new ArrayMap<>();
      ArrayMap<String, ArrayList<User>> membersMap = new ArrayMap<>();

      // First pass: collect the keys of all related rows so they can be loaded in bulk
      while (cursor.moveToNext()) {

        String scheduledMessageId = cursor.getString(scheduledMessageIdIndex);
        // The containsKey checks keep an existing list when several rows share a key; the channel
        // map just rewrites its null placeholder.
        if (!uploadFilesMap.containsKey(scheduledMessageId)) {
          uploadFilesMap.put(scheduledMessageId, new ArrayList<>());

        }

        String filesKey = cursor.getString(scheduledMessageIdIndex);
        if (!filesMap.containsKey(filesKey)) {
          filesMap.put(filesKey, new ArrayList<>());

        }

        channelsMap.put(cursor.getString(channelIdIndex), null);

        String membersKey = cursor.getString(channelIdIndex);
        if (!membersMap.containsKey(membersKey)) {
          membersMap.put(membersKey, new ArrayList<>());

        }
      }

      cursor.moveToPosition(-1);

      // These calls receive the maps to fill, and the lookups below read the same map objects
      // afterwards.
      profileLoaderDao.setUploadFiles(uploadFilesMap);
      profileLoaderDao.setFiles(filesMap);

      profileLoaderDao.setChannels(channelsMap);
      profileLoaderDao.setMembers(membersMap);

      // Only the first row builds the result; with no rows the method returns null.
      if (cursor.moveToFirst()) {

        String scheduledMessageId = cursor.getString(scheduledMessageIdIndex);
        String text = cursor.getString(textIndex);
        String author = cursor.getString(authorIndex);
        // Blocks are the one null-checked column read here; the raw text, possibly null, goes to
        // the converter to become a list.
        String blocksString = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);

        List blocks = profileLoaderDao.converter.toList(blocksString);

        long sendAt = cursor.getLong(sendAtIndex);
        String workspaceId = cursor.getString(workspaceIdIndex);
        String channelId = cursor.getString(channelIdIndex);
        ScheduledMessageEntity scheduledMessageEntity = new ScheduledMessageEntity(scheduledMessageId, text, author, blocks, sendAt, workspaceId, channelId);

        // If a key is absent from its map the relation is null, and a channel placeholder left
        // unfilled stays null.
        ArrayList<UploadFileEntity> uploadFiles = uploadFilesMap.getOrDefault(cursor.getString(scheduledMessageIdIndex), null);

        ArrayList<RemoteFileEntity> files = filesMap.getOrDefault(cursor.getString(scheduledMessageIdIndex), null);

        ChannelEntity channel = channelsMap.getOrDefault(cursor.getString(channelIdIndex), null);

        ArrayList<User> users = membersMap.getOrDefault(cursor.getString(channelIdIndex), null);

        ChannelDetailsEmbedded channelDetailsEmbedded = new ChannelDetailsEmbedded(scheduledMessageEntity, uploadFiles, files, channel, users);
        return channelDetailsEmbedded;
      }

      return null;

    } finally {
      // Closed in finally, so the cursor is released even when a column read or a loader throws.
      cursor.close();
    }

  }
}
