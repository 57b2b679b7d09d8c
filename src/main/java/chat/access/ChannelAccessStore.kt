package chat.access

interface ChannelAccessStore {
    /**
     * Null when no access to the channel is stored.
     */
    suspend fun fetchChannel(channelId: String): ChannelLastAccessEntity?
    suspend fun saveLastAccess(entity: ChannelLastAccessEntity)
    suspend fun fetchLastAccessTimestamp(userId: String): Long?
    suspend fun deleteByWorkspaceId(workspaceId: String)
    suspend fun deleteLastAccess(channelId: String)
}
