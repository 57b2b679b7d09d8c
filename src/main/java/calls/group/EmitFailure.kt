/*
 * Publishes a call failure on the manager's failures flow for its collectors.
 */
package calls.group

import com.alrilia.core.exception.Failure

internal suspend fun emitFailure(
    manager: GroupCallsManager,
    failure: Failure,
) {
    manager.failures.emit(value = failure)
}
