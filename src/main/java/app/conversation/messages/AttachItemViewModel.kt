/*
 * Holds the state for the attachment gallery: the context used to query media, a flag that gates
 * reloading, and the loaded items.
 */
package app.conversation.messages

import android.content.Context
import app.conversation.MediaSource
import app.ui.common2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class AttachItemViewModel(
    val appContext: Context
) : BaseViewModel() {

    /**
     * attachMediaItems does nothing while this is false and sets it to false after each load.
     */
    var needsRefresh = true

    val mediaItems = MutableStateFlow<List<MediaSource>>(emptyList())

    val pendingPaths = ArrayList<String>()
}
