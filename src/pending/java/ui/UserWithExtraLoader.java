/*
 * Loads users paired with a reaction code and returns one UserWithReactionCode per cursor row. A
 * first pass gathers the distinct user ids into presence and DND maps and gives them to
 * ConversationDao. A second pass rewinds the cursor, builds each User from the row's columns plus
 * the entries in those maps, and wraps it with the row's reactionCode. One transaction covers both
 * passes and is marked successful only at the end. The query is released in finalize rather than
 * in call.
 */
package ui;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;

import app.entities.AccountStatus;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import presence.PresenceStatusConverter;
import reactions.UserWithReactionCode;
import roles.UserRoleConverter;

public final class UserWithExtraLoader implements Callable {
   public final ConversationDao dao;
   public final RoomSQLiteQuery query;

   public UserWithExtraLoader(ConversationDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      ConversationDao dao = this.dao;
      RoomDatabase __db = dao.db;
      // Both passes and the dao calls between them run in this transaction. An exception anywhere
      // leaves the success flag unset, and endTransaction rolls back.
      __db.beginTransaction();
      try {
         Cursor _cursor = DBUtil.query(__db, query, true);
         ArrayList<UserWithReactionCode> _result;
         try {
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfAvatarFullSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFullSize");
            int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfInvitedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedBy");
            int _cursorIndexOfActiveUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntil");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfCustomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatus");
            int _cursorIndexOfCustomStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customStatusCode");
            int _cursorIndexOfIsAlriliaBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlriliaBot");
            int _cursorIndexOfIsAddonBot = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddonBot");
            int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int _cursorIndexOfNameWithoutDiacriticsAndChannelSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "nameWithoutDiacriticsAndChannelSeparator");
            // reactionCode is the only column beyond the user fields. Its lookup throws if the
            // query does not select it.
            int _cursorIndexOfReactionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCode");
            ArrayMap<String, PresenceAndStatusEntity> presenceMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<DndPeriodEntity>> dndPeriodsMap = new ArrayMap<>();

            // First pass collects the user ids whose relations are loaded below
            while (_cursor.moveToNext()) {
               // put with a null value deduplicates ids. Two reaction rows from user u1, with
               // codes a and b, leave a single u1 key.
               presenceMap.put(_cursor.getString(_cursorIndexOfUserId), null);
               String key = _cursor.getString(_cursorIndexOfUserId);
               // The containsKey check keeps the first list for a repeated id, so every row for
               // that user later receives the same DND list object.
               if (!dndPeriodsMap.containsKey(key)) {
                  dndPeriodsMap.put(key, new ArrayList<>());
               }
            }

            // Moving to -1 resets the cursor before row 0 so the second loop starts from the top.
            // Without it that loop would see no rows.
            _cursor.moveToPosition(-1);
            // The maps are passed to the dao between the passes. The second pass reads back
            // whatever the dao stored in them.
            dao.setPresenceMap(presenceMap);
            dao.setDndPeriodsMap(dndPeriodsMap);
            // There is one result per cursor row, not per user, so a user with three reactions
            // appears three times.
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
               // reactionCode is read without an isNull check.
               String reactionCode = _cursor.getString(_cursorIndexOfReactionCode);
               String userId = _cursor.getString(_cursorIndexOfUserId);
               String avatar = _cursor.getString(_cursorIndexOfAvatar);
               String avatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
               String workspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
               String email = _cursor.getString(_cursorIndexOfEmail);
               String invitedBy = _cursor.isNull(_cursorIndexOfInvitedBy) ? null : _cursor.getString(_cursorIndexOfInvitedBy);
               // activeUntil is boxed so that a NULL column yields null instead of a number.
               Long activeUntil = _cursor.isNull(_cursorIndexOfActiveUntil) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfActiveUntil));
               String name = _cursor.getString(_cursorIndexOfName);
               String roleValue = _cursor.getString(_cursorIndexOfRole);
               WorkspaceMemberRole role = UserRoleConverter.fromString(roleValue);
               String statusValue = _cursor.getString(_cursorIndexOfStatus);
               AccountStatus status = PresenceStatusConverter.fromString(statusValue);
               String customStatusValue = _cursor.isNull(_cursorIndexOfCustomStatus) ? null : _cursor.getString(_cursorIndexOfCustomStatus);
               // The custom status is built by the dao's converter instance from text that may be
               // null.
               CustomStatus customStatus = dao.customStatusConverter.fromString(customStatusValue);
               String customStatusCode = _cursor.isNull(_cursorIndexOfCustomStatusCode) ? null : _cursor.getString(_cursorIndexOfCustomStatusCode);
               boolean _tmp_1;
               // Both bot flags map 0 to false and any nonzero integer, such as 1, to true.
               if (_cursor.getInt(_cursorIndexOfIsAlriliaBot) != 0) {
                  _tmp_1 = true;
               } else {
                  _tmp_1 = false;
               }

               boolean _tmp_2;
               if (_cursor.getInt(_cursorIndexOfIsAddonBot) != 0) {
                  _tmp_2 = true;
               } else {
                  _tmp_2 = false;
               }

               String timeZone = _cursor.getString(_cursorIndexOfTimeZone);
               long snooze = _cursor.getLong(_cursorIndexOfSnooze);
               String title = _cursor.getString(_cursorIndexOfTitle);
               String phone = _cursor.getString(_cursorIndexOfPhone);
               String nameWithoutDiacritics = _cursor.getString(_cursorIndexOfNameWithoutDiacriticsAndChannelSeparator);
               UserDetailsEntity userDetails = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, role, status, customStatus, customStatusCode, _tmp_1, _tmp_2, timeZone, snooze, title, phone, nameWithoutDiacritics);
               PresenceAndStatusEntity presence = presenceMap.get(_cursor.getString(_cursorIndexOfUserId));
               ArrayList<DndPeriodEntity> dndPeriods = dndPeriodsMap.get(_cursor.getString(_cursorIndexOfUserId));
               // Each row gets its own User object, but repeated users share the DND list held in
               // the map.
               User user = new User(userDetails, presence, dndPeriods);
               _result.add(new UserWithReactionCode(user, reactionCode));
            }

            __db.setTransactionSuccessful();
         } finally {
            _cursor.close();
         }

         return _result;
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public final void finalize() {
      // Releasing only at finalization keeps the query usable for repeated calls.
      this.query.release();
   }
}
