package calls.group

/**
 * One step of the group call flow, run against its [GroupCallsManager].
 */
internal abstract class CallContinuation(open val manager: GroupCallsManager) {
    abstract suspend fun run()
}
