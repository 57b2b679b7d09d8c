package typing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Timer

class TypingEventStore {

    internal val events = MutableLiveData<List<TypingEvent>>()

    /** The typing events, as the conversation screens read them. */
    val typingUsers: LiveData<List<TypingEvent>> get() = events

    /**
     * A single Timer thread runs all removal tasks for this store.
     */
    internal val timer = Timer()

    internal val tasks = mutableMapOf<Any, Any>()
}
