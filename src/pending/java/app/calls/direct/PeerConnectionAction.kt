/*
 * Launches the offer-creation coroutine on the manager's call scope without waiting for it to
 * finish.
 */
package app.calls.direct

import kotlinx.coroutines.launch

class PeerConnectionAction(private val manager: DirectCallsManager) {

    operator fun invoke() {
        manager.callScope.launch(block = CreateOfferCoroutine(manager))
    }
}
