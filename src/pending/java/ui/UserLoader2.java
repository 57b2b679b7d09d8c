/*
 * Loads users together with their presence and do-not-disturb periods by reading a query cursor in
 * two passes. The first pass collects each distinct user id into two ArrayMaps, which are handed
 * to ConversationDao through setPresenceMap and setDndPeriodsMap. The second pass rewinds the
 * cursor, builds a UserDetailsEntity for each row and pairs it with the entries found in those
 * same maps. One transaction covers both passes, and the query is released in finalize.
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
import roles.UserRoleConverter;

public final class UserLoader2 implements Callable {
   public final ConversationDao dao;
   public final RoomSQLiteQuery query;

   public UserLoader2(ConversationDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      ConversationDao dao = this.dao;
      RoomDatabase __db = dao.db;
      // The transaction spans both passes and the dao calls between them, so user rows and
      // relation data come from one view of the database. A failure anywhere ends the transaction
      // without the success flag, and it rolls back.
      __db.beginTransaction();
      try {
         Cursor _cursor = DBUtil.query(__db, query, true);
         ArrayList<User> _result;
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
            // Both maps are keyed by user id. Presence values start as null and DND values start
            // as empty lists. These same map objects are read again in the second pass.
            ArrayMap<String, PresenceAndStatusEntity> presenceMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<DndPeriodEntity>> dndPeriodsMap = new ArrayMap<>();

            // First pass collects the user ids whose relations are loaded below
            while (_cursor.moveToNext()) {
               // put with a null value deduplicates by key: rows for users u1, u1, u2 leave just
               // two keys, u1 and u2.
               presenceMap.put(_cursor.getString(_cursorIndexOfUserId), null);
               String key = _cursor.getString(_cursorIndexOfUserId);
               // The containsKey check keeps the first list for a repeated id, so both u1 rows
               // later share one DND list object instead of the second replacing it.
               if (!dndPeriodsMap.containsKey(key)) {
                  dndPeriodsMap.put(key, new ArrayList<>());
               }
            }

            // Rewinding to -1 places the cursor before the first row, so the next moveToNext
            // returns row 0 again. Without the rewind the second loop would read nothing.
            _cursor.moveToPosition(-1);
            // The maps go to the dao after they are filled and before the second pass. Whatever
            // the dao stores in them is what the rows pick up below.
            dao.setPresenceMap(presenceMap);
            dao.setDndPeriodsMap(dndPeriodsMap);
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
               String userId = _cursor.getString(_cursorIndexOfUserId);
               String avatar = _cursor.getString(_cursorIndexOfAvatar);
               String avatarFullSize = _cursor.getString(_cursorIndexOfAvatarFullSize);
               String workspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
               String email = _cursor.getString(_cursorIndexOfEmail);
               // invitedBy, activeUntil, customStatus and customStatusCode are the columns checked
               // with isNull. activeUntil is boxed so that a NULL stays null instead of becoming a
               // number.
               String invitedBy = _cursor.isNull(_cursorIndexOfInvitedBy) ? null : _cursor.getString(_cursorIndexOfInvitedBy);
               Long activeUntil = _cursor.isNull(_cursorIndexOfActiveUntil) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfActiveUntil));
               String name = _cursor.getString(_cursorIndexOfName);
               String roleValue = _cursor.getString(_cursorIndexOfRole);
               // Role and status text go through static converters, while the custom status uses a
               // converter instance held by the dao.
               WorkspaceMemberRole role = UserRoleConverter.fromString(roleValue);
               String statusValue = _cursor.getString(_cursorIndexOfStatus);
               AccountStatus status = PresenceStatusConverter.fromString(statusValue);
               String customStatusValue = _cursor.isNull(_cursorIndexOfCustomStatus) ? null : _cursor.getString(_cursorIndexOfCustomStatus);
               CustomStatus customStatus = dao.customStatusConverter.fromString(customStatusValue);
               String customStatusCode = _cursor.isNull(_cursorIndexOfCustomStatusCode) ? null : _cursor.getString(_cursorIndexOfCustomStatusCode);
               boolean _tmp_1;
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
               // Arguments follow the UserDetailsEntity constructor order. Same-typed neighbours
               // such as avatar and avatarFullSize would still compile if swapped.
               UserDetailsEntity userDetails = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, role, status, customStatus, customStatusCode, _tmp_1, _tmp_2, timeZone, snooze, title, phone, nameWithoutDiacritics);
               // Every id read here was added in the first pass, so the DND lookup finds a list.
               // The presence lookup is null unless something was stored for that id.
               PresenceAndStatusEntity presence = presenceMap.get(_cursor.getString(_cursorIndexOfUserId));
               ArrayList<DndPeriodEntity> dndPeriods = dndPeriodsMap.get(_cursor.getString(_cursorIndexOfUserId));
               _result.add(new User(userDetails, presence, dndPeriods));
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
      // Releasing only here lets call run several times with the same query.
      this.query.release();
   }
}
