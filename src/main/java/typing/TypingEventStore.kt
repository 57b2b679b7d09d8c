package typing

import androidx.lifecycle.MutableLiveData
import java.util.Timer

class TypingEventStore {

    internal val events = MutableLiveData<List<TypingEvent>>()

    /**
     * A single Timer thread runs all removal tasks for this store.
     */
    internal val timer = Timer()

    internal val tasks = mutableMapOf<Any, Any>()
}
