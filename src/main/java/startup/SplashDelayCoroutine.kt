/*
 * Suspends the calling coroutine for 400 milliseconds without blocking its thread.
 */
package startup

import kotlinx.coroutines.delay

internal class SplashDelayCoroutine {
    suspend fun run() {
        delay(400L)
    }
}
