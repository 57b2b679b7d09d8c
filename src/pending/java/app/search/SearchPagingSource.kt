/*
 * Pages workspace search results for one tab, query and filter into the Paging library. Each load
 * asks the repository for a generic search response, starting at the number of items already
 * received. It then takes the section of the response that belongs to the active tab and resolves
 * the users and channels it refers to through the repository's data sources. Finally it turns each
 * entry into a SearchItem. Pages only move forward: the previous key is always null, and the next
 * key depends on a flag in the tab's section.
 */
package app.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.calls.scope.DateTimeUtils
import app.channel.embedded.ChannelWithUsers
import app.channel.embedded.getDisplayName
import app.channel.update.ChannelType
import app.feature.handlers.Either
import retrofit2.HttpException
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.R
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.home.search.data.SearchGenericResponse
import com.alrilia.feature.workspace.WorkspaceUser
import search.MessagesTab
import search.RecentTab
import search.SearchChannelItem
import search.SearchFilter
import search.SearchItem
import search.SearchTab
import search.SearchTab.AppsTab
import search.SearchTab.ChannelsTab
import search.SearchTab.FilesTab
import search.SearchTab.PeopleTab
import java.io.IOException

class SearchPagingSource(
    private val repository: SearchRepository,
    private val textFormatter: MessageTextFormatter,
    private val workspaceContext: WorkspacePreferences,
    private val activeUserId: String,
    private val workspaceId: String,
    private val searchTab: SearchTab,
    private val query: String,
    private val searchFilterElement: SearchFilter
): PagingSource<Int, SearchItem>() {

    /**
     * Running total of the items this instance has received. It is sent as the skip offset and
     * grows after each successful page. A new instance starts again at 0.
     */
    private var loadedCount = 0

    /**
     * Finds the page nearest the anchor and derives a key next to it. Because load always sets
     * prevKey to null, the nextKey branch is the one that applies: a page whose nextKey is 3 gives
     * refresh key 2.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null

        return page.prevKey?.plus(1)
            ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchItem> {
        // The first load has no key and counts as page 1. The page number only feeds the next key;
        // the offset sent to the server comes from loadedCount.
        val pageNumber = params.key ?: 1

        return try {
            when (
                // The number of items loaded so far is sent as the offset.
                val response =
                    repository.fetchGenericSearch(
                        workspaceId = workspaceId,
                        query = query,
                        skip = loadedCount,
                        filter = searchFilterElement,
                    )
            ) {
                is Either.Failure -> LoadResult.Error(IllegalStateException(response.toString()))
                is Either.Success -> {
                    val value = response.value

                    // Advances the offset by the size of the tab's section. For example, a page of
                    // 20 messages after 40 earlier ones makes the next request skip 60. Only a
                    // Success response reaches this step.
                    loadedCount = addLoadedCount(searchTab, value)
                    val items = getSearchItemList(value, searchTab)
                    LoadResult.Page(
                        data = items,
                        prevKey = null,
                        nextKey = indexForTab(
                            value,
                            searchTab,
                            pageNumber
                        )
                    )
                }
            }
        } catch (e: IOException) {
            // Only IO and HTTP exceptions become error results; any other exception propagates out
            // of load.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    /**
     * Paging continues to index + 1 only when the flag is exactly true. False or null returns
     * null, which tells Paging there is no further page.
     */
    private fun indexIfChecked(index: Int, boolean: Boolean?): Int? =
        if (boolean == true) index + 1 else null

    /**
     * Reads the flag from the section that matches the tab, and the recent tab reads the messages
     * section. For example, page 2 with messages.count true yields key 3.
     */
    private fun indexForTab(response: SearchGenericResponse, tab: SearchTab, index: Int) = when(tab) {
        is ChannelsTab -> indexIfChecked(index, response.channels.count)
        is FilesTab -> indexIfChecked(index, response.files.count)
        is MessagesTab -> indexIfChecked(index, response.messages.count )
        is PeopleTab -> indexIfChecked(index, response.users.count )
        is AppsTab -> indexIfChecked(index, response.apps.count )
        is RecentTab -> indexIfChecked(index, response.messages.count )
    }

    /**
     * Adds the tab's item count to loadedCount and returns the new total; a null item list adds 0.
     * The caller assigns the result back, which leaves the same value in place.
     */
    private fun addLoadedCount(tab: SearchTab, response: SearchGenericResponse): Int {
        loadedCount += when (tab) {
            is ChannelsTab -> response.channels.items?.size
            is FilesTab -> response.files.items?.size
            is MessagesTab -> response.messages.items?.size
            is PeopleTab -> response.users.items?.size
            is AppsTab -> response.apps.items?.size
            is RecentTab -> response.messages.items?.size
        } ?: 0

        return loadedCount
    }

    /**
     * Chooses a builder by tab. The messages and recent tabs share one builder, and the people and
     * apps tabs share the member builder, each passing its own list.
     */
    private suspend fun getSearchItemList(
        response: SearchGenericResponse,
        tab: SearchTab
    ): List<SearchItem> = when (tab) {
        is MessagesTab -> messageItems(response)
        is RecentTab -> messageItems(response)
        is FilesTab -> fileItems(response, searchTab)
        is ChannelsTab -> channelItems(response)
        is PeopleTab -> memberItems(response, searchTab, response.users.items)
        is AppsTab -> memberItems(response, searchTab, response.apps.items)
    }

    private suspend fun loadUsersForTab(
        response: SearchGenericResponse,
        tab: SearchTab
    ): Map<String, User> {

        // Collects the ids whose user records are needed: authors for messages, owners for files
        // and entry ids for people and apps. A file without an owner contributes an empty id. The
        // channels tab falls to else and sends an empty list.
        val ids = when (tab) {
            is MessagesTab, is RecentTab ->
                response.messages.items.orEmpty().map { it.author }
            is FilesTab ->
                response.files.items.orEmpty().map { it.owner ?: "" }
            is PeopleTab ->
                response.users.items.orEmpty().map { it.id }
            is AppsTab ->
                response.apps.items.orEmpty().map { it.id }
            else ->
                emptyList()
        }

        return repository.userRepository.userDataSource.loadUsers(workspaceId, ids)
    }

    private suspend fun messageItems(response: SearchGenericResponse): List<SearchItem> {
        val messages = response.messages.items.orEmpty()
        // Makes two batch lookups keyed by channel id. One covers the channels the messages were
        // posted in, and the other covers the channels named by their link previews.
        val channelsById = repository.channelRepository.channelDataSource.fetchChannels(workspaceId, messages.map { it.channelId } )
        val linkPreviewIds = messages.map { it.linkPreviews.map { it.channelId } }.flatten()
        val channelsByLinkPreviewId = repository.channelRepository.channelDataSource.fetchChannels(workspaceId, linkPreviewIds)
        // Uses the searchTab field; for both message tabs this resolves the message authors.
        val usersById = loadUsersForTab(response, searchTab)

        return messages.map { message ->
            val channel: ChannelWithUsers? = channelsById[message.channelId]
            val user: User? = usersById[message.author]
            val unknown = workspaceContext.context.getString(R.string.unknown_channel)

            // A channel missing from the lookup falls back to the localized unknown-channel text
            // and to the Public type. A missing author gives an empty avatar and name.
            val channelDisplayName: String = channel?.let {
                getDisplayName(it, activeUserId)
            } ?: unknown

            val channelType: ChannelType = channel?.channel?.channelType ?: ChannelType.Public
            val linkPreviewNames: MutableMap<String, String> = mutableMapOf()
            val avatar = user?.details?.avatar ?: ""
            val userName = user?.details?.name ?: ""

            // Runs only to fill linkPreviewNames, keyed by preview id. Each value is the linked
            // channel's display name, or the unknown-channel text when that channel was not found.
            message.linkPreviews.map { linkPreviewProps ->
                val linkPreviewChannel: ChannelWithUsers? = channelsByLinkPreviewId[linkPreviewProps.channelId]
                val name: String  = linkPreviewChannel?.let {
                     getDisplayName(it, activeUserId)
                } ?: workspaceContext.context.getString(R.string.unknown_channel)

                linkPreviewNames[linkPreviewProps.id] = name
            }

            message.toDisplayModel(
                textFormatter,
                workspaceContext,
                activeUserId,
                channelDisplayName,
                channelType,
                avatar,
                userName,
                linkPreviewNames
            )
        }
    }

    private suspend fun fileItems(
        response: SearchGenericResponse,
        tab: SearchTab
    ): List<SearchItem> {

        // Owners missing from the lookup, including files with no owner, get an empty user name.
        val usersById = loadUsersForTab(response, tab)

        return response.files.items.orEmpty().map { file ->
            val userName = usersById[file.owner]?.details?.name ?: ""
            file.toSummary(userName)
        }
    }

    private fun channelItems(
        response: SearchGenericResponse
    ): List<SearchItem> {
        // Builds items straight from the response without any lookups. isPublic compares the raw
        // channel type value with ChannelType.Public's type.
        return response.channels.items.orEmpty().map { channel ->
            SearchChannelItem(
                id = channel.id,
                name = channel.name,
                isPublic = channel.channelType == ChannelType.Public.type,
                isArchived = channel.isArchived,
                isMember = channel.isMember
            )
        }
    }

    private suspend fun memberItems(
        response: SearchGenericResponse,
        tab: SearchTab,
        users: List<WorkspaceUser>?
    ): List<SearchItem> {

        // Looks up each entry by its id. An entry without a user record gets an empty label and
        // false for both presence and DND. Otherwise the label comes from
        // DateTimeUtils.labelWithStatus on the details, and the DND flag from
        // SharedHelpers.isInDnd on the stored periods.
        val usersById = loadUsersForTab(response, tab)
        return users.orEmpty().map { workspaceUser ->
            val user = usersById[workspaceUser.id]
            val userName = user?.details?.let { DateTimeUtils.labelWithStatus(it) } ?: ""
            val presence = user?.presenceAndStatus?.presence ?: false
            val dndPeriods = user?.dndPeriods?.let { SharedHelpers.isInDnd(it) } ?: false

            workspaceUser.toMemberInfo(activeUserId, userName, presence, dndPeriods)
        }
    }


}
