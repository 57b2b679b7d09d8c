/*
 * Callable that loads one user profile with its related rows. It runs a prepared Room query inside
 * a transaction and collects the userId and invitedBy keys from every result row. It passes four
 * key maps to the DAO's fetch methods for presence and status, DND periods, webhooks and inviter
 * details. It then builds a UserProfileWithWebHook from the first row and the map entries for its
 * keys. Role, status and custom status strings go through the DAO's converters, and finally blocks
 * always close the cursor and end the transaction.
 */
package app.database.dao;

import app.database.converter.UserRoleConverter;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.entity.DndPeriodEntity;
import app.entity.MemberRole;
import app.entity.AccountState;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;
import app.entity.WebHookEntity;
import app.json.adapters.AppUtils;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.UserProfileWithWebHook;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserProfileWithWebHookQuery implements Callable<UserProfileWithWebHook> {
    public final StringUpdateDao dao;
    public final RoomSQLiteQuery query;

    public UserProfileWithWebHookQuery(StringUpdateDao stringUpdateDao, RoomSQLiteQuery roomQuery) {
        this.dao = stringUpdateDao;
        this.query = roomQuery;
    }

    @Override
    public UserProfileWithWebHook call() {
        final StringUpdateDao stringUpdateDao;
        UserDetailsEntity userDetailsEntityOrDefault;
        stringUpdateDao = this.dao;
        RoomDatabase roomDatabase = stringUpdateDao.database;
        // The relation lookups are separate queries, so one transaction keeps them consistent with
        // the main row.
        roomDatabase.beginTransaction();
        try {
            final Cursor cursorB = DBUtil.query(roomDatabase, this.query, true);
            try {
                // Every lookup throws IllegalArgumentException if the query's result lacks that
                // column, so the query must select all seventeen.
                int columnIndexB = CursorUtil.getColumnIndexOrThrow(cursorB, "userId");
                int columnIndexB2 = CursorUtil.getColumnIndexOrThrow(cursorB, "avatar");
                int columnIndexB3 = CursorUtil.getColumnIndexOrThrow(cursorB, "avatarFullSize");
                int columnIndexB4 = CursorUtil.getColumnIndexOrThrow(cursorB, "workspaceId");
                int columnIndexB5 = CursorUtil.getColumnIndexOrThrow(cursorB, "email");
                int columnIndexB6 = CursorUtil.getColumnIndexOrThrow(cursorB, "invitedBy");
                int columnIndexB7 = CursorUtil.getColumnIndexOrThrow(cursorB, "activeUntil");
                int columnIndexB8 = CursorUtil.getColumnIndexOrThrow(cursorB, "name");
                int columnIndexB9 = CursorUtil.getColumnIndexOrThrow(cursorB, "role");
                int columnIndexB10 = CursorUtil.getColumnIndexOrThrow(cursorB, "status");
                int columnIndexB11 = CursorUtil.getColumnIndexOrThrow(cursorB, "customStatus");
                int columnIndexB12 = CursorUtil.getColumnIndexOrThrow(cursorB, "isAlriliaBot");
                int columnIndexB13 = CursorUtil.getColumnIndexOrThrow(cursorB, "isAddonBot");
                int columnIndexB14 = CursorUtil.getColumnIndexOrThrow(cursorB, "timeZone");
                int columnIndexB15 = CursorUtil.getColumnIndexOrThrow(cursorB, "snooze");
                int columnIndexB16 = CursorUtil.getColumnIndexOrThrow(cursorB, "title");
                int columnIndexB17 = CursorUtil.getColumnIndexOrThrow(cursorB, "phone");
                // Each map's keys are the related-row keys; values start as null or an empty list
                // until the fetch calls below run.
                final ArrayMap<String, PresenceAndStatusEntity> arrayMap = new ArrayMap<>();
                final ArrayMap<String, ArrayList<DndPeriodEntity>> arrayMap2 = new ArrayMap<>();
                final ArrayMap<String, WebHookEntity> arrayMap3 = new ArrayMap<>();
                final ArrayMap<String, UserDetailsEntity> arrayMap4 = new ArrayMap<>();
                // Collect the keys of the related rows so they can be fetched in bulk.
                while (cursorB.moveToNext()) {
                    // userId keys the presence, DND and webhook maps; repeated userIds collapse to
                    // one entry per map.
                    arrayMap.put(cursorB.getString(columnIndexB), null);
                    String string2 = cursorB.getString(columnIndexB);
                    // Giving each userId an empty list up front means a user whose list is not
                    // replaced by the fetch still gets an empty list rather than null.
                    if (!arrayMap2.containsKey(string2)) {
                        arrayMap2.put(string2, new ArrayList<>());
                    }
                    arrayMap3.put(cursorB.getString(columnIndexB), null);
                    // invitedBy is nullable; only non-null values become keys for the inviter's
                    // details, so users without an inviter add nothing.
                    String string4 = cursorB.isNull(columnIndexB6) ? null : cursorB.getString(columnIndexB6);
                    if (string4 != null) {
                        arrayMap4.put(string4, null);
                    }
                }
                // This rewinds the cursor after the key scan; moveToFirst below reads the first
                // row again.
                cursorB.moveToPosition(-1);
                stringUpdateDao.fetchPresenceAndStatus(arrayMap);
                stringUpdateDao.fetchDndPeriods(arrayMap2);
                stringUpdateDao.fetchWebHooks(arrayMap3);
                stringUpdateDao.fetchUserDetails(arrayMap4);
                UserProfileWithWebHook userProfileWithWebHook = null;
                // Only the first row becomes a result. With no rows the method returns null, and
                // the transaction still commits.
                if (cursorB.moveToFirst()) {
                    String string5 = cursorB.getString(columnIndexB);
                    String string6 = cursorB.getString(columnIndexB2);
                    String string7 = cursorB.getString(columnIndexB3);
                    String string8 = cursorB.getString(columnIndexB4);
                    String string9 = cursorB.getString(columnIndexB5);
                    String string10 = cursorB.isNull(columnIndexB6) ? null : cursorB.getString(columnIndexB6);
                    Long lValueOf = cursorB.isNull(columnIndexB7) ? null : Long.valueOf(cursorB.getLong(columnIndexB7));
                    String string11 = cursorB.getString(columnIndexB8);
                    String string12 = cursorB.getString(columnIndexB9);
                    stringUpdateDao.roleConverter.getClass();
                    MemberRole memberRoleB = UserRoleConverter.fromString(string12);
                    String string13 = cursorB.getString(columnIndexB10);
                    stringUpdateDao.statusConverter.getClass();
                    AccountState status = AppUtils.parseStatus(string13);
                    String string14 = cursorB.isNull(columnIndexB11) ? null : cursorB.getString(columnIndexB11);
                    CustomStatus customStatusA = stringUpdateDao.customStatusConverter.toCustomStatus(string14);
                    // The bot flags are stored as integers; any non-zero value reads as true.
                    boolean z10 = cursorB.getInt(columnIndexB12) != 0;
                    boolean z11 = cursorB.getInt(columnIndexB13) != 0;
                    String string15 = cursorB.getString(columnIndexB14);
                    long j = cursorB.getLong(columnIndexB15);
                    String string16 = cursorB.getString(columnIndexB16);
                    String string17 = cursorB.getString(columnIndexB17);
                    UserDetailsEntity userDetailsEntity = new UserDetailsEntity(string5, string6, string7, string8, string9, string10, lValueOf, string11, memberRoleB, status, customStatusA, z10, z11, string15, j, string16, string17);
                    // A userId with no entry in a map yields null for that relation.
                    PresenceAndStatusEntity orDefault = arrayMap.getOrDefault(cursorB.getString(columnIndexB), null);
                    ArrayList<DndPeriodEntity> orDefault2 = arrayMap2.getOrDefault(cursorB.getString(columnIndexB), null);
                    WebHookEntity orDefault3 = arrayMap3.getOrDefault(cursorB.getString(columnIndexB), null);
                    if (!cursorB.isNull(columnIndexB6)) {
                        string10 = cursorB.getString(columnIndexB6);
                    }
                    // With no inviter the last constructor argument is null; otherwise it is the
                    // inviter's entry found by invitedBy, or null if none was found.
                    if (string10 != null) {
                        userDetailsEntityOrDefault = arrayMap4.getOrDefault(string10, null);
                    } else {
                        userDetailsEntityOrDefault = null;
                    }
                    userProfileWithWebHook = new UserProfileWithWebHook(userDetailsEntity, orDefault, orDefault2, orDefault3, userDetailsEntityOrDefault);
                }
                // Marking success lets endTransaction commit instead of rolling back, even though
                // this transaction only reads.
                roomDatabase.setTransactionSuccessful();
                return userProfileWithWebHook;
            } finally {
                cursorB.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
