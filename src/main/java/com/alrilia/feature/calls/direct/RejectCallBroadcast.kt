/*
 * Handles a reject broadcast: when it carries a reject_call_id string extra and a context, starts
 * the call foreground service with that id; otherwise does nothing.
 */
package com.alrilia.feature.calls.direct

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alrilia.feature.calls.service.AlriliaCallForegroundService

class RejectCallBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.getStringExtra("reject_call_id")?.let {
            if (context != null) {
                AlriliaCallForegroundService.CallServiceStarter.start(context, it)
            }
        }
    }
}
