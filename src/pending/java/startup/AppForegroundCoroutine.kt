/*
 * Calls the application's messages DAO to refresh on foreground, suspending until it finishes.
 */
package startup

import com.alrilia.feature.initial.AndroidApplication

internal class AppForegroundCoroutine(
    private val application: AndroidApplication
) {
    suspend fun run() {
        application.messagesRepository.messagesDao.refreshOnForeground()
    }
}
