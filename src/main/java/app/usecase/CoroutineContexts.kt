package app.usecase

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Abstracts the [CoroutineContext] used during the use case execution.
 */
class CoroutineContexts {

    /**
     * Resolved only on first access, so creating this object never touches a dispatcher.
     */
    val mainContext: CoroutineContext by lazy { Dispatchers.Main }

    val ioContext: CoroutineContext by lazy { Dispatchers.IO }
}
