package app.ui.navigation

import android.content.Intent
import androidx.core.content.ContextCompat
import com.alrilia.feature.calls.CallViewModel
import com.alrilia.feature.calls.service.CallAction
import com.alrilia.feature.calls.service.AlriliaCallForegroundService

/** Starts the call foreground service so the call is received in an external browser. */
fun CallViewModel.receiveCallInExternalBrowser(callId: String) {
    val context = workspaceContext.context
    val intent = Intent(context, AlriliaCallForegroundService::class.java)
    intent.putExtra("alrilia_call_data", CallAction.ReceiveCallInExternalBrowser(callId))
    // The service must call startForeground soon after starting or Android stops it.
    ContextCompat.startForegroundService(context, intent)
}
