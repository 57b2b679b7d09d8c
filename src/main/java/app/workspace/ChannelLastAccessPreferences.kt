/*
 * Stores each channel's last access as a JSON string in the channel_last_access preferences file,
 * keyed by channel id. Reads parse that JSON back into a ChannelLastAccessEntity. Lookups by user
 * and deletes by workspace scan every stored entry, since the channel id is the only key.
 */
package app.workspace

import android.content.Context
import android.content.SharedPreferences
import chat.access.ChannelAccessStore
import chat.access.ChannelLastAccessEntity
import javax.inject.Inject
import org.json.JSONObject

/**
 * Keeps the last access of each channel in a preferences file of its own, one entry per channel
 * id; the database has no table for it.
 */
class ChannelLastAccessPreferences @Inject constructor(
    private val workspaceContext: WorkspacePreferences
) : ChannelAccessStore {

    private val preferences: SharedPreferences
        get() = workspaceContext.context.getSharedPreferences("channel_last_access", Context.MODE_PRIVATE)

    override suspend fun fetchChannel(channelId: String): ChannelLastAccessEntity? =
        preferences.getString(channelId, null)?.let { toEntity(channelId, it) }

    override suspend fun saveLastAccess(entity: ChannelLastAccessEntity) {
        val json = JSONObject()
            .put("workspaceId", entity.workspaceId)
            .put("lastAccessTimestampMs", entity.lastAccessTimestampMs)
        // userId is written only when it is not null; toEntity gives back null when the key is
        // missing.
        entity.userId?.let { json.put("userId", it) }
        preferences.edit().putString(entity.channelId, json.toString()).apply()
    }

    /**
     * Uses the latest timestamp among the user's entries, so entries at 1000 and 2500 give 2500; a
     * user with no entries gives null.
     */
    override suspend fun fetchLastAccessTimestamp(userId: String): Long? =
        entries().filter { it.userId == userId }.maxOfOrNull { it.lastAccessTimestampMs }

    override suspend fun deleteByWorkspaceId(workspaceId: String) {
        val editor = preferences.edit()
        // All the removals go into one editor, so the single apply writes them together.
        entries().filter { it.workspaceId == workspaceId }.forEach { editor.remove(it.channelId) }
        editor.apply()
    }

    override suspend fun deleteLastAccess(channelId: String) {
        preferences.edit().remove(channelId).apply()
    }

    /**
     * Values that are not strings are skipped; a string that is not valid JSON, or lacks
     * workspaceId or lastAccessTimestampMs, makes JSONObject throw JSONException.
     */
    private fun entries(): List<ChannelLastAccessEntity> =
        preferences.all.mapNotNull { (channelId, value) -> (value as? String)?.let { toEntity(channelId, it) } }

    private fun toEntity(channelId: String, json: String): ChannelLastAccessEntity {
        val obj = JSONObject(json)
        return ChannelLastAccessEntity(
            channelId,
            obj.getString("workspaceId"),
            obj.getLong("lastAccessTimestampMs"),
            if (obj.has("userId")) obj.getString("userId") else null
        )
    }
}
