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
}
