package com.alrilia.feature.fenvaro.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.conversation.ReadChannelMessagesTest
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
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
    scrollTo(file!!)
    tap(file!!)
    var next: Intent? = null
    check(waitFor { shadowOf(home).nextStartedActivity.also { next = it } != null }) { "no preview started" }
    val preview = Robolectric.buildActivity(FilePreviewActivity::class.java, next).setup().get()
    var fragment: FilePreviewFragment? = null
    check(waitFor { findFragment<FilePreviewFragment>(preview.supportFragmentManager).also { fragment = it }?.view != null })
    // the document's page: its size and type
    check(waitFor { ReadChannelMessagesTest.findText(preview.window.decorView, "PDF") != null }) { "no page" }
    return fileId to fragment!!
}

/** Taps the item [title] of the popup menu shown on screen, as a finger does. */
fun tapMenuItem(title: String) {
    var item: View? = null
    check(waitFor { windowRoots().asReversed().firstNotNullOfOrNull { shownText(it, title) }.also { item = it } != null }) {
        "no menu item \"$title\" on screen"
    }
    tap(item!!)
}

/** The root views of the windows on screen (activities, dialogs, popups), the latest last. */
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global)
    @Suppress("UNCHECKED_CAST")
    return (views as List<View>).toList()
}

private fun shownText(view: View, text: String): View? = when {
    !view.isShown -> null
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
    else -> null
}
