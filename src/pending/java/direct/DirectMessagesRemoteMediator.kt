/*
 * Pages a conversation's direct channels from the server into the local Room database for the
 * Paging library, using offsets rather than keys. Each load picks a page size, fetches from offset
 * itemCount through safeWebRequest, and writes the channel display entities and each channel's
 * last message in one transaction. itemCount and hasMore are the only state kept between loads.
 * Refresh resets both and clears the conversation's stored messages before inserting. Prepend
 * never fetches, because pages only grow at the end.
 */
package direct

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import app.channel.embedded.DirectMessageEmbedded
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.database.AlriliaDatabase
import dao.ChannelsDao
import retrofit2.HttpException
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.workspace.WorkspacePreferences
import java.io.IOException

@ExperimentalPagingApi
class DirectMessagesRemoteMediator(
    private val messagesRepository: MessagesRepository,
    private val channelsDao: ChannelsDao,
    private val db: AlriliaDatabase,
    private val workspaceContext: WorkspacePreferences,
    private val conversationId: String,
    private val userId: String
) : RemoteMediator<Int, DirectMessageEmbedded>() {

    // Offset of the next page, reset on refresh.
    private var itemCount: Int = 0
    /**
     * Reset on refresh and otherwise updated only from APPEND responses. While it is false,
     * APPEND returns end of pagination without making a request.
     */
    private var hasMore: Boolean = true

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, DirectMessageEmbedded>
    ): MediatorResult {
        try {
            when (loadType) {
                LoadType.REFRESH -> {
                    // Refresh restarts at offset 0 and assumes more data until a later append
                    // reports otherwise.
                    itemCount = 0
                    hasMore = true
                }

                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    if (!hasMore) return MediatorResult.Success(endOfPaginationReached = true)
                }
            }
            // Example: with initialLoadSize 60 and pageSize 20, refresh requests 60 items at
            // offset 0. If 60 come back, the next append requests 20 at offset 60.
            val pageSize = when (loadType) {
                LoadType.REFRESH -> state.config.initialLoadSize
                else -> state.config.pageSize
            }

            val fetchResult = safeWebRequest {
                messagesRepository.loadDirectMessagesFlow(
                    conversationId = conversationId,
                    requesterId = userId,
                    pageSize = pageSize,
                    startIndex = itemCount
                )
            }

            // A failed request returns Error, and it leaves
            // itemCount unchanged.
            if (fetchResult !is Either.Success) return MediatorResult.Error(IOException("Failed to load direct messages"))
            val dcResponse = fetchResult.value

            // hasMore is taken from the response only on append, so a refresh never reports end of
            // pagination, even when the server has nothing more.
            if (loadType == LoadType.APPEND) hasMore = dcResponse.hasMore
            // Advanced by the number of channels actually returned, not by the requested size, so
            // a short page still gives the correct next offset.
            itemCount += dcResponse.directChannels.size
            val channelEntities = dcResponse.directChannels.map {
                // Unread counts are read outside the transaction, with one DAO query per returned
                // channel.
                val unreadCountEntity =
                    channelsDao.countByChannel(it.channel.channelId)
                it.channel.toDisplayEntity(workspaceContext, unreadCountEntity)
            }
            val lastMessages = dcResponse.directChannels.map { it.lastMessage }

            // The delete and the inserts run in a single transaction, so observers of the tables
            // never see the emptied state between refresh steps.
            db.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    messagesRepository.messagesDao
                        .deleteByConversationId(conversationId)
                }
                channelsDao.insert(*channelEntities.toTypedArray())
                messagesRepository.insertMessages(conversationId, lastMessages)
            }

            return MediatorResult.Success(endOfPaginationReached = !hasMore)
        } catch (ioException: IOException) {
            return MediatorResult.Error(ioException)
        } catch (httpException: HttpException) {
            return MediatorResult.Error(httpException)
        }
    }
}
