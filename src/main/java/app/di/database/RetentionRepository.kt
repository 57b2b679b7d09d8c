/*
 * Fetches a workspace's data retention policy and applies it to local storage.
 * getWorkspaceDataRetentionPolicy calls RetentionApi through safeWebRequest and passes the policy
 * to checkRetentionPolicy only when the request succeeds. checkRetentionPolicy handles the files
 * policy first. Then, inside one database transaction, it works out a day count for each channel
 * of the workspace from the channel's type policy and any override, and queries that channel's
 * messages with a cutoff derived from it.
 */
package app.di.database

import app.calls.scope.DateTimeUtils
import androidx.room.withTransaction
import app.database.dao.ChannelsDao
import app.database.dao.FilesDao
import app.database.dao.MessagesDao
import app.channel.update.ChannelType
import app.injection.safeWebRequest
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.retention.model.RetentionPolicy
import result.Result

class RetentionRepository(
    private val retentionApi: RetentionApi,
    private val messagesDao: MessagesDao,
    private val filesDao: FilesDao,
    private val channelsDao: ChannelsDao,
    private val db: AlriliaDatabase
) {
    suspend fun getWorkspaceDataRetentionPolicy(workspaceId: String) {
        val response = safeWebRequest {
            retentionApi.fetchRetentionPolicy(workspaceId)
        }
        // A failed request is dropped here without any notice, and no query runs.
        if (response is Result.Success) {
            checkRetentionPolicy(
                retentionPolicy = response.value,
                workspaceId = workspaceId
            )
        }
    }

    suspend fun checkRetentionPolicy(retentionPolicy: RetentionPolicy, workspaceId: String) {
        // Only the exact string "DELETE" triggers the files query, and a missing deleteInDays is
        // treated as 0 days.
        if(retentionPolicy.filesPolicy.policy == "DELETE") {
            filesDao.getFilesAfter(DateTimeUtils.shiftToDefaultZone(retentionPolicy.filesPolicy.deleteInDays ?: 0L))
        }
        db.withTransaction {
            channelsDao.listChannelIds(workspaceId).forEach { it ->
                val channel = it.channel
                val channelId = channel.channelId
                // Channel types other than Public, Private and Direct get null, so no message
                // query runs for them unless an override sets a day count.
                val deleteInDays: Long? = when(channel.channelType) {
                    ChannelType.Public -> {
                        if(retentionPolicy.publicChannelsPolicy.policy == "DELETE") {
                            retentionPolicy.publicChannelsPolicy.deleteInDays ?: 0L
                        } else null
                    }
                    ChannelType.Private -> {
                        if(retentionPolicy.privateChannelsPolicy.policy == "DELETE") {
                            retentionPolicy.privateChannelsPolicy.deleteInDays ?: 0L
                        } else null
                    }
                    ChannelType.Direct -> {
                        if(retentionPolicy.dmsPolicy.policy == "DELETE") {
                            retentionPolicy.dmsPolicy.deleteInDays ?: 0L
                        } else null
                    }
                    else -> null
                }
                var overRideDeleteInDays: Long? = deleteInDays
                // Overrides are consulted only when allowOverride is true. A "DELETE" override
                // replaces the type value, "KEEP" clears it, and any other policy leaves it as it
                // was. For example, a public channel under a 30-day DELETE policy with a "KEEP"
                // override ends with null; with allowOverride false it keeps 30.
                if(retentionPolicy.allowOverride) {
                    retentionPolicy.channelOverrides?.forEach { override ->
                        if(channelId == override.key) {
                            when(override.value.policy) {
                                "DELETE" -> overRideDeleteInDays = override.value.deleteInDays ?: 0L
                                "KEEP" -> overRideDeleteInDays = null
                            }
                        }
                    }
                }
                // A null value here means the channel is kept, and no message query runs for it.
                overRideDeleteInDays?.let { overRideDeleteInDays ->
                    messagesDao.getMessagesAfter(DateTimeUtils.shiftToDefaultZone(overRideDeleteInDays), channelId)
                }
            }
        }
    }
}
