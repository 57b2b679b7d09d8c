/*
 * Runs a Room query inside a transaction and turns each channel row into a ChannelWithUsers that
 * holds the channel entity, its users, its creator's details and its pinned messages. The cursor
 * is read twice. The first pass gathers channel ids and creator ids as keys in three ArrayMaps.
 * The dao's fetchUsers, fetchUserDetails and fetchPinnedMessages then fill those maps. The second
 * pass builds each entity and attaches the related values by the same keys. call leaves the query
 * open; only finalize releases it.
 */
package app.database.dao;

import converters.ChannelTypeConverter;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.chat.embedded.ChannelWithUsers;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.entity.ChannelEntity;
import app.entity.UserDetailsEntity;
import app.channel.update.ChannelType;
import channel.data.NotificationLevel;
import com.alrilia.feature.database.embedded.User;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps no state beyond the dao and the query, so every call runs the same query again against the
 * current database.
 */
public final class ChannelDetailsQuery implements Callable<List<ChannelWithUsers>> {
    /**
     * Supplies the database, the channel type converter, the static notification level helper and
     * the three bulk fetch methods used below.
     */
    public final ChannelDao dao;
    /**
     * Held for the object's whole life and released in finalize, never in call.
     */
    public final RoomSQLiteQuery query;

    public ChannelDetailsQuery(ChannelDao channelDao, RoomSQLiteQuery roomQuery) {
        this.dao = channelDao;
        this.query = roomQuery;
    }

    @Override
    public List<ChannelWithUsers> call() {
        // The main query and the three related fetches share one transaction, so the related rows
        // are read under the same transaction as the channel rows.
        this.dao.database.beginTransaction();
        try {
            Cursor cursorB = DBUtil.query(this.dao.database, this.query, true);
            try {
                // Each lookup throws if the query does not select a column with this exact name,
                // so the query must return all 27 columns, in any order.
                int columnIndexB = CursorUtil.getColumnIndexOrThrow(cursorB, "channelId");
                int columnIndexB2 = CursorUtil.getColumnIndexOrThrow(cursorB, "workspaceId");
                int columnIndexB3 = CursorUtil.getColumnIndexOrThrow(cursorB, "channelType");
                int columnIndexB4 = CursorUtil.getColumnIndexOrThrow(cursorB, "name");
                int columnIndexB5 = CursorUtil.getColumnIndexOrThrow(cursorB, "description");
                int columnIndexB6 = CursorUtil.getColumnIndexOrThrow(cursorB, "unread");
                int columnIndexB7 = CursorUtil.getColumnIndexOrThrow(cursorB, "mentions");
                int columnIndexB8 = CursorUtil.getColumnIndexOrThrow(cursorB, "creator");
                int columnIndexB9 = CursorUtil.getColumnIndexOrThrow(cursorB, "creationTimestamp");
                int columnIndexB10 = CursorUtil.getColumnIndexOrThrow(cursorB, "timestampMilli");
                int columnIndexB11 = CursorUtil.getColumnIndexOrThrow(cursorB, "lastMarkTimestamp");
                int columnIndexB12 = CursorUtil.getColumnIndexOrThrow(cursorB, "lastMarkTimestampMilli");
                int columnIndexB13 = CursorUtil.getColumnIndexOrThrow(cursorB, "lastMessageTimestamp");
                int columnIndexB14 = CursorUtil.getColumnIndexOrThrow(cursorB, "lastMessageTimestampMilli");
                int columnIndexB15 = CursorUtil.getColumnIndexOrThrow(cursorB, "isMember");
                int columnIndexB16 = CursorUtil.getColumnIndexOrThrow(cursorB, "isMain");
                int columnIndexB17 = CursorUtil.getColumnIndexOrThrow(cursorB, "isArchived");
                int columnIndexB18 = CursorUtil.getColumnIndexOrThrow(cursorB, "isMuted");
                int columnIndexB19 = CursorUtil.getColumnIndexOrThrow(cursorB, "isHidden");
                int columnIndexB20 = CursorUtil.getColumnIndexOrThrow(cursorB, "sectionId");
                int columnIndexB21 = CursorUtil.getColumnIndexOrThrow(cursorB, "isPostingAllowed");
                int columnIndexB22 = CursorUtil.getColumnIndexOrThrow(cursorB, "allowThreads");
                int columnIndexB23 = CursorUtil.getColumnIndexOrThrow(cursorB, "allowMentions");
                int columnIndexB24 = CursorUtil.getColumnIndexOrThrow(cursorB, "mobileNotificationPreferences");
                int columnIndexB25 = CursorUtil.getColumnIndexOrThrow(cursorB, "desktopNotificationPreferences");
                int columnIndexB26 = CursorUtil.getColumnIndexOrThrow(cursorB, "notifyAboutRepliesInThreads");
                int columnIndexB27 = CursorUtil.getColumnIndexOrThrow(cursorB, "isAddonBot");
                // Keyed by channelId: one user list per channel.
                ArrayMap<String, ArrayList<User>> arrayMap = new ArrayMap<>();
                // Keyed by creator id; every value starts as null and is filled by
                // fetchUserDetails.
                ArrayMap<String, UserDetailsEntity> arrayMap2 = new ArrayMap<>();
                // Keyed by channelId: one pinned message list per channel.
                ArrayMap<String, ArrayList<PinnedMessageInChannelEmbedded>> arrayMap3 = new ArrayMap<>();
                // Collect the keys of the related rows so they can be fetched in bulk.
                while (cursorB.moveToNext()) {
                    String string = cursorB.getString(columnIndexB);
                    // If two rows share a channelId, they keep one key and one list, so the fetch
                    // runs once for that channel.
                    if (!arrayMap.containsKey(string)) {
                        arrayMap.put(string, new ArrayList<>());
                    }
                    String string2 = cursorB.isNull(columnIndexB8) ? null : cursorB.getString(columnIndexB8);
                    // A row with a NULL creator adds no key, so that channel later gets null
                    // creator details.
                    if (string2 != null) {
                        arrayMap2.put(string2, null);
                    }
                    String string3 = cursorB.getString(columnIndexB);
                    if (!arrayMap3.containsKey(string3)) {
                        arrayMap3.put(string3, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row; without this the second loop would start past
                // the end and return an empty list.
                cursorB.moveToPosition(-1);
                this.dao.fetchUsers(arrayMap);
                this.dao.fetchUserDetails(arrayMap2);
                this.dao.fetchPinnedMessages(arrayMap3);
                // The list is sized to the row count because exactly one result is added per row.
                ArrayList arrayList = new ArrayList(cursorB.getCount());
                while (cursorB.moveToNext()) {
                    String string4 = cursorB.getString(columnIndexB);
                    String string5 = cursorB.getString(columnIndexB2);
                    String string6 = cursorB.getString(columnIndexB3);
                    // getClass only forces a null check on the converter; the conversion itself
                    // goes through the static fromString.
                    this.dao.channelTypeConverter.getClass();
                    ChannelType channelTypeF = ChannelTypeConverter.fromString(string6);
                    String string7 = cursorB.getString(columnIndexB4);
                    String string8 = cursorB.getString(columnIndexB5);
                    int i10 = cursorB.getInt(columnIndexB6);
                    int i11 = cursorB.getInt(columnIndexB7);
                    String string9 = cursorB.isNull(columnIndexB8) ? null : cursorB.getString(columnIndexB8);
                    String string10 = cursorB.isNull(columnIndexB9) ? null : cursorB.getString(columnIndexB9);
                    long j = cursorB.getLong(columnIndexB10);
                    String string11 = cursorB.getString(columnIndexB11);
                    long j10 = cursorB.getLong(columnIndexB12);
                    String string12 = cursorB.getString(columnIndexB13);
                    long j11 = cursorB.getLong(columnIndexB14);
                    boolean z11 = cursorB.getInt(columnIndexB15) != 0;
                    boolean z12 = cursorB.getInt(columnIndexB16) != 0;
                    boolean z13 = cursorB.getInt(columnIndexB17) != 0;
                    boolean z14 = cursorB.getInt(columnIndexB18) != 0;
                    boolean z15 = cursorB.getInt(columnIndexB19) != 0;
                    String string13 = cursorB.getString(columnIndexB20);
                    boolean z16 = cursorB.getInt(columnIndexB21) != 0;
                    boolean z17 = cursorB.getInt(columnIndexB22) != 0;
                    boolean z18 = cursorB.getInt(columnIndexB23) != 0;
                    // A NULL column stays null; any other value goes through the dao's static
                    // string-to-level helper.
                    NotificationLevel notificationLevelH = cursorB.isNull(columnIndexB24) ? null : ChannelDao.stringToNotificationLevel(cursorB.getString(columnIndexB24));
                    String string14 = cursorB.isNull(columnIndexB25) ? null : cursorB.getString(columnIndexB25);
                    boolean z19 = cursorB.getInt(columnIndexB26) != 0;
                    boolean z20 = cursorB.getInt(columnIndexB27) != 0;
                    // The lookups read the key columns again. For example, two rows with channelId
                    // c1 get the same user list and the same pinned list from the maps. A row with
                    // a NULL creator skips the details map and passes null.
                    arrayList.add(new ChannelWithUsers(new ChannelEntity(string4, string5, channelTypeF, string7, string8, i10, i11, string9, string10, j, string11, j10, string12, j11, z11, z12, z13, z14, z15, string13, z16, z17, z18, notificationLevelH, string14, z19, z20), arrayMap.getOrDefault(cursorB.getString(columnIndexB), null), cursorB.isNull(columnIndexB8) ? null : arrayMap2.getOrDefault(cursorB.getString(columnIndexB8), null), arrayMap3.getOrDefault(cursorB.getString(columnIndexB), null)));
                }
                // Marked successful only after every row is built; if anything above throws,
                // endTransaction runs without this mark and the transaction is not committed.
                this.dao.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor is closed before the transaction ends, whether or not an exception
                // was thrown.
                cursorB.close();
            }
        } finally {
            this.dao.database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // Returns the query to Room when the object is garbage collected; this is the only place
        // it is released.
        this.query.release();
    }
}
