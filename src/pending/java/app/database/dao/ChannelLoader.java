/*
 * Maps the first row of a prepared Room query into a ChannelEntity, returning null when the query
 * yields no rows. call takes the database from ChannelDao and opens a transaction. It resolves all
 * 27 column indexes by name and then, if a row exists, reads each column into the entity. Nullable
 * columns are tested with isNull before reading; the mobile notification preference is parsed
 * through ChannelDao, while the desktop one stays a string. The cursor and the query are both
 * released before the transaction ends, whether mapping succeeds or throws.
 */
package app.database.dao;

import converters.ChannelTypeConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.channel.update.ChannelType;
import app.entity.ChannelEntity;
import channel.data.NotificationLevel;

import java.util.concurrent.Callable;

/**
 * Loads at most one channel row as a ChannelEntity, or null when the query returns no rows.
 */
public final class ChannelLoader implements Callable {
    /**
     * The query is released at the end of call. Once it is handed to this loader, the loader owns
     * it and the caller must not use it afterwards.
     */
    public final RoomSQLiteQuery roomSQLiteQuery;

    /**
     * Only its database field is read here.
     */
    public final ChannelDao channelDao;

    /**
     * Both references are stored without checks, and no database work happens until call runs.
     */
    public ChannelLoader(ChannelDao channelDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.channelDao = channelDao;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.channelDao.database;
        // The read runs in a transaction that is marked successful only after every column is
        // mapped; a parse failure ends it without marking it successful.
        database.beginTransaction();
        try {
            // The cursor is opened after beginTransaction, so the row is read inside the
            // transaction. False is passed for Room's copy flag, so this cursor is read directly.
            Cursor query = DBUtil.query(database, this.roomSQLiteQuery, false);
            try {
                // Every index is resolved before the cursor moves. A result that lacks any of
                // these columns therefore throws here even when it has no rows, and each name must
                // match the selected column exactly.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "channelType");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "description");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "unread");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "mentions");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "creator");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "creationTimestamp");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "timestampMilli");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "lastMarkTimestamp");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "lastMarkTimestampMilli");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "lastMessageTimestamp");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "lastMessageTimestampMilli");
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isMember");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "isMain");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "isArchived");
                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "isMuted");
                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "isHidden");
                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sectionId");
                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "isPostingAllowed");
                int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "allowThreads");
                int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, "allowMentions");
                int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, "mobileNotificationPreferences");
                int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, "desktopNotificationPreferences");
                int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, "notifyAboutRepliesInThreads");
                int columnIndex27 = CursorUtil.getColumnIndexOrThrow(query, "isAddonBot");
                // Stays null when the result is empty, and that null is what call returns in that
                // case.
                ChannelEntity channelEntity = null;
                // Only the first row is read; extra rows are ignored.
                if (query.moveToFirst()) {
                    String string5 = query.getString(columnIndex);
                    String string6 = query.getString(columnIndex2);
                    String string7 = query.getString(columnIndex3);
                    // The stored text is converted to a ChannelType here, so the entity receives
                    // the typed value rather than the raw channelType string.
                    ChannelType parse = ChannelTypeConverter.fromString(string7);
                    String string8 = query.getString(columnIndex4);
                    String string9 = query.getString(columnIndex5);
                    // unread and mentions are read as ints with no NULL check.
                    int unreadInt = query.getInt(columnIndex6);
                    int mentionsInt = query.getInt(columnIndex7);
                    // creator and creationTimestamp are the only nullable columns among the
                    // leading fields.
                    String string10 = query.isNull(columnIndex8) ? null : query.getString(columnIndex8);
                    String string11 = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                    // Each timestamp comes as a text column plus a matching ...Milli long column,
                    // and both are passed on unchanged.
                    long timestampMilli = query.getLong(columnIndex10);
                    String string12 = query.getString(columnIndex11);
                    long lastMarkTimestampMilli = query.getLong(columnIndex12);
                    String string13 = query.getString(columnIndex13);
                    long lastMessageTimestampMilli = query.getLong(columnIndex14);
                    boolean isMember;
                    // Booleans are stored as integers; any nonzero value is true.
                    if (query.getInt(columnIndex15) != 0) {
                        isMember = true;
                    } else {
                        isMember = false;
                    }
                    boolean isMain;
                    if (query.getInt(columnIndex16) != 0) {
                        isMain = true;
                    } else {
                        isMain = false;
                    }
                    boolean isArchived;
                    if (query.getInt(columnIndex17) != 0) {
                        isArchived = true;
                    } else {
                        isArchived = false;
                    }
                    boolean isMuted;
                    if (query.getInt(columnIndex18) != 0) {
                        isMuted = true;
                    } else {
                        isMuted = false;
                    }
                    boolean isHidden;
                    if (query.getInt(columnIndex19) != 0) {
                        isHidden = true;
                    } else {
                        isHidden = false;
                    }
                    // sectionId is read with getString directly, without the isNull check used for
                    // creator, creationTimestamp and the two notification preferences.
                    String string14 = query.getString(columnIndex20);
                    boolean isPostingAllowed;
                    if (query.getInt(columnIndex21) != 0) {
                        isPostingAllowed = true;
                    } else {
                        isPostingAllowed = false;
                    }
                    boolean allowThreads;
                    if (query.getInt(columnIndex22) != 0) {
                        allowThreads = true;
                    } else {
                        allowThreads = false;
                    }
                    boolean allowMentions;
                    if (query.getInt(columnIndex23) != 0) {
                        allowMentions = true;
                    } else {
                        allowMentions = false;
                    }
                    NotificationLevel parseNotificationLevel;
                    // A NULL mobile preference yields null without calling the parser; any other
                    // value goes through ChannelDao.parseNotificationLevel.
                    if (query.isNull(columnIndex24)) {
                        parseNotificationLevel = null;
                    } else {
                        // parseNotificationLevel is static on ChannelDao, so the conversion needs
                        // no DAO instance.
                        parseNotificationLevel = ChannelDao.parseNotificationLevel(query.getString(columnIndex24));
                    }
                    // Unlike the mobile preference, the desktop preference is kept as the raw
                    // string, or null.
                    String string4 = null;
                    if (!query.isNull(columnIndex25)) {
                        string4 = query.getString(columnIndex25);
                    }
                    // These last two booleans follow the same nonzero rule as the earlier ones,
                    // written as single expressions.
                    boolean notifyAboutRepliesInThreads = query.getInt(columnIndex26) != 0;
                    boolean isAddonBot = query.getInt(columnIndex27) != 0;
                    // Arguments are positional; the order here must match the ChannelEntity
                    // constructor, since many of them share the same type.
                    channelEntity = new ChannelEntity(string5, string6, parse, string8, string9, unreadInt, mentionsInt,
                            string10, string11, timestampMilli, string12, lastMarkTimestampMilli, string13,
                            lastMessageTimestampMilli, isMember, isMain, isArchived, isMuted, isHidden, string14,
                            isPostingAllowed, allowThreads, allowMentions, parseNotificationLevel, string4,
                            notifyAboutRepliesInThreads, isAddonBot);
                }
                // Reached only after the whole row is mapped or the result is found empty. An
                // empty result therefore also marks the transaction successful before null is
                // returned.
                database.setTransactionSuccessful();
                return channelEntity;
            } finally {
                // Cursor and query are released even when mapping throws, before the transaction
                // ends.
                query.close();
                // Release hands the query back to Room for reuse. It comes after the cursor is
                // closed, and the query object must not be touched after this point.
                this.roomSQLiteQuery.release();
            }
        } finally {
            // If setTransactionSuccessful did not run, endTransaction rolls the transaction back.
            // Since only reads happened, nothing is lost, and the exception from mapping still
            // propagates to the caller.
            database.endTransaction();
        }
    }
}
