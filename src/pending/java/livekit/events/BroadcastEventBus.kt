/*
 * Fans values out to collectors of eventFlow; emit and postEvents push values directly, while
 * postEvent launches the emit in the caller's scope and returns its Job.
 */
package livekit.events

import androidx.datastore.preferences.protobuf.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BroadcastEventBus<T> {

    /**
     * The extra buffer is unbounded, so emit does not wait on slow collectors.
     */
    val events = MutableSharedFlow<T>(extraBufferCapacity = Int.MAX_VALUE)

    val eventFlow: SharedFlow<T> = events.asSharedFlow()

    @Suppress("UNCHECKED_CAST")
    fun postEvent(event: m_2, scope: CoroutineScope): Job =
        scope.launch {
            emit(event as T)
        }

    suspend fun emit(value: T) {
        events.emit(value)
    }

    suspend fun postEvents(objects: Collection<T>) {
        for (obj in objects) {
            events.emit(obj)
        }
    }
}
