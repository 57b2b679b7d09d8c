/*
 * Supplies Room with a reusable DELETE on file_preview_cache that takes one bound argument, the
 * channelId, which callers bind at index 1 before executing it.
 */
package app.network.api;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByChannelIdStatement extends SharedSQLiteStatement {
        protected DeleteByChannelIdStatement() {
            super(null);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM file_preview_cache WHERE channelId=?";
        }
    }
