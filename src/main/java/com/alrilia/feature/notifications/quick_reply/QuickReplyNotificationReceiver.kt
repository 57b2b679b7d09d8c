/*
 * Publishes a reply typed inline into a notification. The receiver first injects its publisher
 * from the application's component, then reads the reply text from the RemoteInput results and the
 * workspace, channel and thread ids from the intent extras, and passes them to the publish use
 * case.
 */
package com.alrilia.feature.notifications.quick_reply

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import com.alrilia.feature.initial.AndroidApplication
import javax.inject.Inject

class QuickReplyNotificationReceiver : BroadcastReceiver() {

    /**
     * Set by the injection call at the start of each onReceive, before any use.
     */
    @Inject
    lateinit var quickReplyPublisher: PublishQuickReplyUseCase

    override fun onReceive(context: Context?, intent: Intent?) {
        (context?.applicationContext as? AndroidApplication)?.appComponent?.injectQuickReplyNotificationReceiver(this)

        if (intent != null && context != null) {
            val remoteInput = RemoteInput.getResultsFromIntent(intent)
            // This is null when the intent carries no RemoteInput results, and then nothing is
            // published.
            if (remoteInput != null) {
                val replyText = remoteInput.getCharSequence("alrilia_key_text_reply").toString()
                val workspaceId = intent.getStringExtra("alrilia_workspace_id")
                val channelId = intent.getStringExtra("alrilia_channel_id")
                val threadId = intent.getStringExtra("alrilia_thread_id")

                // The thread id may be null, so a reply with no thread is still published. A
                // missing workspace or channel id drops the reply without any report.
                if (workspaceId != null && channelId != null) {
                    quickReplyPublisher.invoke(
                        PublishQuickReplyUseCase.Params(
                            workspaceId,
                            channelId,
                            threadId,
                            replyText
                        )
                    )
                }
            }
        }
    }
}
