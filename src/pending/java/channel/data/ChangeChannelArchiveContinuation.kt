/*
 * Carries a suspended changeChannelArchive call between resumptions. Its fields keep the
 * arguments, the result and the label. invokeSuspend stores the result and calls
 * repository.changeChannelArchive again, passing this object as its continuation.
 */
package channel.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ChangeChannelArchiveContinuation(private val repository: ChannelsRepository, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var owner: Any? = null
    var workspaceId: String? = null
    var channelId: String? = null
    var archive: Boolean = false
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label.or(Int.MIN_VALUE)
        return repository.changeChannelArchive(null, null, this@ChangeChannelArchiveContinuation, false)
    }
}
