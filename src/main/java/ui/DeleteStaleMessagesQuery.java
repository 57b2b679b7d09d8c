/*
 * Holds a reusable Room statement that prunes one workspace's messages in DIRECT or SELF channels
 * that also appear in messageview.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteStaleMessagesQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      // The only argument is workspaceId; ephemeral rows and rows whose subtype is pending or
      // failed always survive this delete.
      return "\n        DELETE\n        FROM message\n        WHERE workspaceId = ? \n          AND isEphemeralMessage = 0 \n          AND subtype != 'pending' \n          "
              + "AND subtype != 'failed' \n          AND messageId IN (\n            SELECT messageId\n            FROM messageview\n        ) AND "
              + "channelId IN (\n            SELECT channelId\n            FROM channel\n            WHERE channelType = 'DIRECT' OR channelType = "
              + "'SELF'\n        )\n    ";
   }

   protected DeleteStaleMessagesQuery() {
      super(null);
   }
}
