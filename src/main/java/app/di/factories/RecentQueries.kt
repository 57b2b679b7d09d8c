package app.di.factories

import app.database.dao.SettingsDao
import app.entity.SearchRecentQueryEntity
import app.search.SearchRepository
import kotlinx.coroutines.flow.Flow

/**
 * The recent search queries live in the search DAO's search_recent_query table.
 */
internal val SearchRepository.recentQueryDao: SettingsDao
    get() = searchDao

/** The workspace's recent queries, newest first; emits again on every change. */
internal fun SettingsDao.getRecentQueries(workspaceId: String): Flow<List<SearchRecentQueryEntity>> =
    observeSettingGroup(workspaceId)

internal suspend fun SettingsDao.insertRecentQuery(query: SearchRecentQueryEntity) = upsertSetting(query)

internal suspend fun SettingsDao.deleteRecentQuery(id: Long) = deleteSettingById(id)
