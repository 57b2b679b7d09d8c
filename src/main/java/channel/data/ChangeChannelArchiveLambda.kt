/*
 * Wraps one archive or unarchive request as a suspend function value. Invoking it calls the
 * repository API's archive endpoint when archive is true, otherwise the unarchive endpoint, and
 * returns the raw Retrofit response.
 */
package channel.data

import retrofit2.Response

internal class ChangeChannelArchiveLambda(private val archive: Boolean, private val repository: ChannelsRepository, private val workspaceId: String, private val channelId: String) :
    suspend () -> Response<Unit> {
    override suspend operator fun invoke(): Response<Unit> {
        return if (archive) {
            repository.api.archiveChannel(workspaceId, channelId)
        }
        else {
            repository.api.unarchiveChannel(workspaceId, channelId)
        }
    }
}
