package channel.data

import mr.c0_2

/**
 * Picks archive or unarchive by the flag; both calls take the same workspace and channel ids.
 */
internal class ChangeChannelArchiveLambda(private val archive: Boolean, private val repository: ChannelsRepository, private val workspaceId: String, private val channelId: String) :
    suspend () -> c0_2 {
    override suspend operator fun invoke(): c0_2 {
        return if (archive) {
            repository.api.archiveChannel(workspaceId, channelId)
        }
        else {
            repository.api.unarchiveChannel(workspaceId, channelId)
        }
    }
}
