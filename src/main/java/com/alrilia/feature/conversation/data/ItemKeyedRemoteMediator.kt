/*
 * Fills a paged message list by fetching pages from the network and passing them to
 * messagesRepository, either for a channel through getChannelMessagesPage, driven by two stored
 * cursors and a direction, or for a thread through getReplies, keyed by the message at an edge of
 * the loaded pages. The fields moreAfter, moreBefore, cursor, afterCursor and direction carry
 * state from one load to the next, and a REFRESH resets cursor and direction before later loads
 * reuse them. For channels, PREPEND asks for AFTER pages and APPEND for BEFORE pages, and each
 * stops once its flag from an earlier response is false.
 */
package com.alrilia.feature.conversation.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import app.chat.embedded.MessageWithDetails
import app.conversation.MessageCursor
import app.conversation.MessagesApi
import timber.log.Timber
import retrofit2.HttpException
import retrofit2.Response
import threads2.ThreadsApi
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

@OptIn(ExperimentalPagingApi::class)
class ItemKeyedRemoteMediator(
    private val accountId: String,
    private val channelId: String,
    private val threadKey: String?,
    private val remoteDataSource: MessagesApi,
    private val apiService: ThreadsApi,
    private val messagesRepository: MessagesRepository,
    private val initialRefresh: Boolean,
    private val includeLocal: Boolean,
) : RemoteMediator<Int, MessageWithDetails>() {
    /**
     * Without an initial refresh both directions start open, so PREPEND and APPEND can fetch at
     * once; with one they start closed until the refresh response sets them.
     */
    private var moreAfter = !initialRefresh
    private var moreBefore = !initialRefresh
    /**
     * This value persists between loads. REFRESH resets it, APPEND sets it only for channel
     * messages, and getReplies never receives it.
     */
    private var direction: String = "BEFORE"
    private var cursor: MessageCursor = MessageCursor(channelId, null)
    /** The cursor that AFTER pages go on from; [cursor] serves BEFORE pages. */
    private var afterCursor: MessageCursor = MessageCursor(channelId, null)

    override suspend fun initialize(): InitializeAction {
        return if (initialRefresh) {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MessageWithDetails>,
    ): MediatorResult {
        Timber.d("Message load requested: $loadType. Position: ${state.anchorPosition}.")

        return try {
            val key = when (loadType) {
                LoadType.REFRESH -> {
                    cursor = MessageCursor(channelId, null)
                    direction = "BEFORE"
                    // Item 20 positions before the anchor, if the anchor is far enough down
                    val anchorPosition = state.anchorPosition
                    // Example: an anchor at 35 gives the item closest to position 15; an anchor of
                    // 20 or less, or none, gives a null key. Only thread replies use this key;
                    // channel loads start from the reset cursor.
                    if ((anchorPosition ?: 0) > 20) {
                        state.closestItemToPosition((anchorPosition ?: 1) - 20)
                    } else {
                        null
                    }
                }

                LoadType.PREPEND -> {
                    // moreAfter is false once a REFRESH or PREPEND response lacked hasMoreAfter
                    // set to true.
                    if (!moreAfter) {
                        return MediatorResult.Success(endOfPaginationReached = true)
                    }
                    // With no loaded items there is no edge to page from, so nothing is fetched
                    // and the end stays open.
                    if (state.isEmpty()) {
                        return MediatorResult.Success(endOfPaginationReached = false)
                    }

                    direction = "AFTER"
                    state.pages.firstNonPendingItem()
                }
                LoadType.APPEND -> {
                    // For threads these checks are skipped, so APPEND always fetches, keyed by the
                    // last loaded item.
                    if (threadKey.isNullOrBlank()) {
                        if (!moreBefore) {
                            return MediatorResult.Success(endOfPaginationReached = true)
                        }
                        if (state.isEmpty()) {
                            return MediatorResult.Success(endOfPaginationReached = false)
                        }

                        direction = "BEFORE"
                    }

                    state.pages.lastNonPendingItem()
                }
            }

            // REFRESH requests initialLoadSize items; PREPEND and APPEND request pageSize.
            val length = if (loadType == LoadType.REFRESH)
                state.config.initialLoadSize
            else
                state.config.pageSize

            val response: Response<*>
            val cursorId: String?
            if (threadKey.isNullOrBlank()) { // Handle channel messages
                // PREPEND continues from afterCursor, REFRESH and APPEND from cursor; right after
                // the reset above, a REFRESH sends a null id.
                cursorId = if (cursor.channelId == channelId) {
                    (if (direction == "AFTER") afterCursor else cursor).messageIdCursor
                } else {
                    cursor = MessageCursor(channelId, null)
                    null
                }

                response = remoteDataSource.getChannelMessagesPage(
                    accountId,
                    channelId,
                    length,
                    direction,
                    cursorId,
                )
            } else { // Handle thread replies
                // The reply cursor is the message id of the key chosen above, or null when no key
                // was found.
                cursorId = key?.message?.messageId

                response = apiService.getReplies(
                    accountId,
                    channelId,
                    threadKey,
                    length,
                    cursorId,
                )
            }

            // A non-successful response is reported as an error. An empty body writes nothing and
            // leaves pagination open.
            if (!response.isSuccessful) {
                return MediatorResult.Error(HttpException(response))
            }

            val responseBody = response.body() ?: return MediatorResult.Success(endOfPaginationReached = false)

            val endOfPaginationReached: Boolean
            val messages: List<Message>
            // A missing hasMoreAfter or hasMoreBefore counts as false and closes that direction.
            if (responseBody is MessageResponse) {
                if (loadType != LoadType.APPEND) {
                    moreAfter = responseBody.hasMoreAfter == true
                }
                if (loadType != LoadType.PREPEND) {
                    moreBefore = responseBody.hasMoreBefore == true
                }

                // PREPEND ends on moreAfter; REFRESH and APPEND end on moreBefore.
                endOfPaginationReached = if (loadType == LoadType.PREPEND) !moreAfter else !moreBefore
                messages = responseBody.messages
                // Pages come oldest first: the BEFORE cursor becomes the first returned message's
                // id and the AFTER cursor the last one's, or null when the page is empty. As with
                // the flags, a REFRESH sets both, and PREPEND and APPEND only their own.
                if (loadType != LoadType.PREPEND) cursor = MessageCursor(cursor.channelId, messages.firstOrNull()?.id)
                if (loadType != LoadType.APPEND) afterCursor = MessageCursor(cursor.channelId, messages.lastOrNull()?.id)
            } else {
                messages = responseBody as List<Message>
                // Any other body is read as a plain message list, and the end counts as reached
                // when it holds fewer than 20 messages.
                endOfPaginationReached = messages.size < 20
            }

            Timber.d(
                "Cursor: $cursorId. Type: $loadType. moreAfter: $moreAfter, moreBefore: $moreBefore",
            )
            // The fourth argument is true only for a REFRESH whose anchor is at position 0 or
            // absent.
            messagesRepository.upsertMessages(
                accountId,
                messages,
                includeLocal,
                loadType == LoadType.REFRESH && (state.anchorPosition ?: 0) == 0,
                channelId,
                threadKey,
            )
            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (exception: IOException) {
            MediatorResult.Error(exception)
        } catch (ex: HttpException) {
            MediatorResult.Error(ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            MediatorResult.Error(ex)
        }
    }

    /**
     * Scans pages from the first and returns the first item whose subtype is neither pending nor
     * failed, or null when no page holds one.
     */
    private fun List<PagingSource.LoadResult.Page<Int, MessageWithDetails>>.firstNonPendingItem(): MessageWithDetails? {
        for (page in this) {
            val foundItem = page.data
                .filter { it.message.subtype != "pending" && it.message.subtype != "failed" }
                .firstOrNull()
            if (foundItem != null) {
                return foundItem
            }
        }
        return null
    }

    /**
     * Same filter as firstNonPendingItem, but scans pages from the last and takes each page's last
     * qualifying item.
     */
    private fun List<PagingSource.LoadResult.Page<Int, MessageWithDetails>>.lastNonPendingItem(): MessageWithDetails? {
        for (page in asReversed()) {
            val foundItem = page.data
                .filter { it.message.subtype != "pending" && it.message.subtype != "failed" }
                .lastOrNull()
            if (foundItem != null) {
                return foundItem
            }
        }
        return null
    }

    companion object
}
