/*
 * While the process lifecycle is at least CREATED, the block waits five seconds and sends a fixed
 * JSON message. If sending succeeded it waits fifteen more seconds. It then always calls
 * initiateSocket, whatever the send result.
 */
package app.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay

class RestartPingPongJob(
	val service: WebSocketService
) {
	suspend operator fun invoke() = ProcessLifecycleOwner
		.get()
		.lifecycle
		.repeatOnLifecycle(Lifecycle.State.CREATED) {
		delay(5000L)
		val success = service.sendMessage("{\"ty\":\"P\"}")
		if (success) {
			delay(15000L)
		}
		service.initiateSocket()
	}
}
