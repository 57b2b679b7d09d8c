package credentials

import app.entities.CredentialsEntity
import ui.ConversationDao

class CredentialsRepository(
    val credentialsDao: ConversationDao,
) {
    /**
     * Looks up stored credentials by workspace id, giving null when none are stored.
     */
    suspend fun getCredentials(workspaceId: String): CredentialsEntity? =
        credentialsDao.fetchById(workspaceId)

    /**
     * Every stored credentials row, keyed by its workspace id.
     */
    fun allCredentials(): Map<String, CredentialsEntity> =
        credentialsDao.getAll().associateBy { it.workspaceId }
}
