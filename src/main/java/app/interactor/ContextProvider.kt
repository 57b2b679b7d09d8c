/*
 * Supplies the main and default coroutine dispatchers, each resolved lazily on first use.
 */
package app.interactor

import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

@Singleton
class ContextProvider {
    val mainContext: CoroutineContext by lazy { Dispatchers.Main }

    val ioContext: CoroutineContext by lazy { Dispatchers.Default }
}
