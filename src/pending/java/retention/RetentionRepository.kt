/*
 * Fetches a workspace's retention policy and applies it to local data.
 * getWorkspaceDataRetentionPolicy calls the API through safeWebRequest and continues only on
 * success. checkRetentionPolicy then handles the files policy. Inside one Room transaction, it
 * works out a day count for each pending channel from its type's policy, optionally replaced by a
 * per-channel override, and passes that count to the messages DAO. Policy values are compared
 * against the DELETE and KEEP strings.
 */
package retention

import androidx.room.withTransaction
import app.annotations2.safeWebRequest
import app.calls.scope.DateTimeUtils
import app.channel.update.ChannelType
import app.feature.handlers.Either
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.retention.model.RetentionPolicy
import ui.AttachmentDao
import ui.FileDao
import app.database.dao.MessagesDao

class RetentionRepository(
    private val retentionApi: RetentionApi,
    private val messagesDao: MessagesDao,
    private val filesDao: FileDao,
    private val channelsDao: AttachmentDao,
    private val db : AlriliaDatabase
) {
    suspend fun getWorkspaceDataRetentionPolicy(
        workspaceId: String
    ) {
        val either = safeWebRequest { retentionApi.getRetentionPolicy(workspaceId) }
        // A failed request is dropped without an error, and nothing local changes.
        if (either is Either.Success) {
            val result = either.value
            checkRetentionPolicy(result, workspaceId)
        }
    }

    private suspend fun checkRetentionPolicy(dataRetention : RetentionPolicy, workspaceId: String) {

        // Only a DELETE files policy acts; a missing deleteInDays counts as 0 days.
        if (dataRetention.filesPolicy.policy == DELETE){
            val date = DateTimeUtils.shiftToDefaultZone(dataRetention.filesPolicy.deleteInDays ?: 0L)
            filesDao.findBySize(date)
        }

        // All pending-channel lookups and message calls run in one transaction, so an exception
        // rolls back the whole pass.
        db.withTransaction {
            channelsDao.getPendingIds(workspaceId).forEach { chatAttachmentItem ->
                val channelId = chatAttachmentItem.channel.channelId
                // days is null when the type's policy is not DELETE or the channel type has no
                // policy here. Otherwise it is deleteInDays, or 0 when that is null.
                val days = when(chatAttachmentItem.channel.channelType){
                    ChannelType.Public -> {
                        when (dataRetention.publicChannelsPolicy.policy) {
                            DELETE -> {
                                dataRetention.publicChannelsPolicy.deleteInDays ?: 0L
                            }
                            else -> {
                                null
                            }
                        }
                    }
                    ChannelType.Private -> {
                        when (dataRetention.privateChannelsPolicy.policy){
                            DELETE -> {
                                dataRetention.privateChannelsPolicy.deleteInDays ?: 0L
                            }
                            else -> {
                                null
                            }
                        }
                    }
                    ChannelType.Direct -> {
                        when (dataRetention.dmsPolicy.policy){
                            DELETE -> {
                                dataRetention.dmsPolicy.deleteInDays ?: 0L
                            }
                            else -> {
                                null
                            }
                        }
                    }
                    else -> {null}
                }
               // Overrides apply only when allowOverride is set and the map is present. The
               // matching entry's policy decides: DELETE gives its days (0 if null), KEEP gives
               // null, and anything else keeps the type value. Example: private DELETE 30 with a
               // KEEP override gives null; public KEEP with a DELETE 7 override gives 7.
               val output =  if (dataRetention.allowOverride) {
                    val channelOverrides = dataRetention.channelOverrides
                    if (channelOverrides != null) {
                        var possibleValue = days
                        // Every entry is visited, but only one whose key equals this channel id
                        // changes the value.
                        channelOverrides.forEach { (key, value) ->
                            if (channelId == key) {
                                possibleValue = when(value.policy){
                                    DELETE -> value.deleteInDays ?: 0L
                                    KEEP -> null
                                    else -> possibleValue
                                }
                            }
                        }
                        possibleValue
                    } else {
                        days
                    }
                } else {
                    days
                }

                // Null means the messages are kept, and no message call is made for this channel.
                if (output != null){
                    val date = DateTimeUtils.shiftToDefaultZone(output)
                    messagesDao.getMessagesSince(channelId, date)
                }
            }
        }
    }

    companion object {
        /**
         * Policy values are matched as exact, case-sensitive strings.
         */
        private const val DELETE = "DELETE"
        private const val KEEP = "KEEP"
    }
}
