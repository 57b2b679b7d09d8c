/*
 * Starts the group call with a null call, unlike the create path, which passes the newly created
 * call.
 */
package calls.group

internal class InitGroupCallContinuation(
    override val manager: GroupCallsManager
) : CallContinuation(manager) {

    suspend fun initGroupCall() = manager.initGroupCall(null)

    override suspend fun run() = initGroupCall()

}
