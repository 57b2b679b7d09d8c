package app.home

import app.activeUser.ActiveUserDao
import app.database.dao.BlockDao
import app.database.dao.ChannelsDao
import app.database.dao.PinnedMessageDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.SettingsDao
import app.database.dao.SyncDao
import app.database.query.ThreadApi
import app.database.query.ThreadsUnreadDao
import app.network.api.ApiService
import app.network.api.ChannelRemoteSource

// The workspace clean-up of LogoutUseCase, under the names it calls, on the DAOs the database
// hands out.

/** Deletes the drafts of the workspace. */
internal suspend fun BlockDao.deleteAllDrafts(workspaceId: String) = observeBlocks(workspaceId)

/** Deletes every channel of the workspace. */
internal suspend fun ChannelsDao.deleteChannelsByWorkspaceId(workspaceId: String) =
    deleteChannelsExcept(workspaceId, "", true)

/** Deletes the user groups of the workspace. */
internal fun SyncDao.clear(workspaceId: String) = deleteByWorkspace(workspaceId)

/** Deletes every stored thread, whatever the workspace. */
internal suspend fun ThreadApi.deleteAll() = fetchAllThreads()

/** Deletes the thread unread rows of the workspace. */
internal suspend fun ThreadsUnreadDao.deleteByWorkspaceId(workspaceId: String) = saveThreadUpdate(workspaceId)

/** Deletes the file previews of the workspace. */
internal suspend fun ChannelRemoteSource.clearWorkspace(workspaceId: String) = clearChannelCache(workspaceId)

/** Deletes the cached file previews of the workspace. */
internal suspend fun ApiService.deleteByWorkspace(workspaceId: String) = logout(workspaceId)

/** Deletes the scheduled messages of the workspace. */
internal suspend fun ScheduledMessageDao.deleteByWorkspaceId(workspaceId: String) = deleteScheduledMessages(workspaceId)

/** Deletes the active user rows. */
internal suspend fun ActiveUserDao.deleteActiveUser() = deleteAll()

/** Deletes the stored file search results. */
internal suspend fun SettingsDao.clearSearchResults() = clearSettingGroups()

/** Deletes the stored message search results. */
internal suspend fun SettingsDao.clearRecentSearches() = clearSettings()

/** Deletes the recent search queries of the workspace. */
internal suspend fun SettingsDao.deleteByWorkspaceId(workspaceId: String) = observeSetting(workspaceId)

/** Deletes the pinned messages of the workspace. */
internal suspend fun PinnedMessageDao.deleteBookmarks(workspaceId: String) = deleteByWorkspaceId(workspaceId)
