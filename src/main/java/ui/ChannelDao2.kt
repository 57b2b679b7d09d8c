/*
 * Declares access to AttachmentItem rows, observed as Flow lists for all items, for one channel or
 * for one ChannelFilter type. It also has one-shot suspend reads, inserts, renames and deletes
 * keyed by item id, channel id or filter type.
 */
package ui

import app.attachment2.AttachmentItem
import search.ChannelFilter
import kotlinx.coroutines.flow.Flow

interface ChannelDao2 {

    fun observeAll(): Flow<List<AttachmentItem>>

    fun observeChannel(channelId: String): Flow<List<AttachmentItem>>

    fun observeByType(type: ChannelFilter): Flow<List<AttachmentItem>>

    fun insertMessages(items: ArrayList<AttachmentItem>)

    suspend fun setMuted(channelId: String)

    suspend fun updateType(channelId: String, type: ChannelFilter)

    suspend fun insertForType(channelId: String, type: ChannelFilter)

    suspend fun deleteById(id: Int)

    suspend fun deleteAll()

    suspend fun countByChannel(channelId: String): Int

    /**
     * Pages through items by limit and offset; for example, a limit of 20 with an offset of 40
     * asks for the third page of twenty.
     */
    suspend fun getPage(limit: Int, offset: Int): List<AttachmentItem>

    suspend fun updateName(id: Int, name: String)

    suspend fun deleteByType(type: ChannelFilter)

    suspend fun findItem(id: Int, type: ChannelFilter, channelId: String): AttachmentItem?

    suspend fun findByName(name: String): AttachmentItem?

    suspend fun getById(id: Int): AttachmentItem

    suspend fun renameChannel(channelId: String, name: String)
}
