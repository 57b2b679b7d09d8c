package com.alrilia.feature.fenvaro.ui

import android.content.Intent
import android.view.View
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.conversation.ReadChannelMessagesTest
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Alice posts the PDF [name] with [text] in the steps' channel; she opens the channel, taps the file and follows the
 * Intent into the file preview. Returns the file's id and the shown preview.
 */
fun openFilePreview(steps: MessageActionsSteps, text: String, name: String, data: ByteArray): Pair<String, FilePreviewFragment> {
    val fileId = steps.backend.seedFileMessage(steps.workspaceId, steps.alice, steps.channelId, text, name,
        "application/pdf", data)
    val home = steps.openChannel(text)
    var file: View? = ReadChannelMessagesTest.findText(home.window.decorView, name)
    while (file != null && !file.isClickable) file = file.parent as? View
    file!!.performClick()
    var next: Intent? = null
    check(waitFor { shadowOf(home).nextStartedActivity.also { next = it } != null }) { "no preview started" }
    val preview = Robolectric.buildActivity(FilePreviewActivity::class.java, next).setup().get()
    var fragment: FilePreviewFragment? = null
    check(waitFor { findFragment<FilePreviewFragment>(preview.supportFragmentManager).also { fragment = it }?.view != null })
    // the document's page: its size and type
    check(waitFor { ReadChannelMessagesTest.findText(preview.window.decorView, "PDF") != null }) { "no page" }
    return fileId to fragment!!
}
