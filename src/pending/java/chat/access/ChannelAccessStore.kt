package chat.access

interface ChannelAccessStore {
    /**
     * Returns Any?, so callers cast the result and handle null.
     */
    fun fetchChannel(channelId: String, isJoined: FetchOptions): Any?
    suspend fun saveLastAccess(entity: ChannelLastAccessEntity)
    fun fetchLastAccessTimestamp(userId: String, filter: TimestampFilter): Any?
}
