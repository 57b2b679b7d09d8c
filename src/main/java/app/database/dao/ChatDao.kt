package app.database.dao

import app.calls.model.CallStatus
import app.entity.CallEntity

/**
 * Despite the Chat names, every method reads or writes CallEntity rows keyed by id.
 */
interface ChatDao {
    suspend fun upsertChat(call: CallEntity)

    suspend fun deleteChat(id: String)

    suspend fun findChatById(id: String): CallEntity?

    suspend fun clearChat(id: String)

    suspend fun updateChatName(id: String)

    suspend fun insertChats(chats: List<CallEntity>)

    suspend fun upsertChats(chats: List<CallEntity>)

    suspend fun updateChatStatus(id: String, status: CallStatus)

    suspend fun updateChatMembers(id: String, members: ArrayList<String>)
}
