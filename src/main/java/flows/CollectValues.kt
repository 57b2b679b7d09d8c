package flows

import kotlinx.coroutines.flow.Flow

/**
 * Runs action for every value of the flow, in order, until the flow completes.
 */
suspend inline fun <T> Flow<T>.collectValues(crossinline action: suspend (T) -> Unit) {
    collect { value -> action(value) }
}
