package app.network.api;

import androidx.room.i0_2;

public final class DeleteByChannelIdStatement extends i0_2 {
        protected DeleteByChannelIdStatement() {
            super(null);
        }

        /**
         * Takes one parameter, the channelId, bound at index 1 by the caller.
         */
        @Override
        public final String b() {
            return "DELETE FROM file_preview_cache WHERE channelId=?";
        }
    }
