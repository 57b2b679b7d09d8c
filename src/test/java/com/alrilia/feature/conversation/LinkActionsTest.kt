/*
 * Covers the link actions sheet that opens when a message's link preview is tapped. Copying puts
 * the URL on the clipboard and closes the sheet, and opening starts a view intent for the URL. A
 * second test adds a preview on the backend to a message already shown and waits for the preview's
 * title to appear in its row. The companion seeds one message whose preview is titled "Getting
 * started", and openLinkActions finds that preview by this title.
 */
package com.alrilia.feature.conversation

import com.alrilia.feature.tap
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A message's link preview opens the link's actions sheet; the link is copied to the clipboard or opened. A preview
 * the server makes after the message was posted reaches the open channel through LINK_PREVIEWS_ADDED.
 */
@RunWith(RobolectricTestRunner::class)
class LinkActionsTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun linkPreviewOffersCopyAndOpen() {
        val home = steps.openChannel("Getting started")

        val copySheet = openLinkActions(home)
        // The sheet shows the previewed URL itself, not the preview's title.
        assertEquals(URL, copySheet.findViewById<TextView>(R.id.txtShare).text.toString())
        tap(copySheet.findViewById<View>(R.id.btnCopyLink))
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied URL is the clip's first item.
        assertEquals(URL, clipboard.primaryClip?.getItemAt(0)?.text.toString())
        // Copying closes the sheet; it must be gone before the next openLinkActions, which would
        // otherwise return this same sheet.
        assertTrue(waitFor { findFragment<LinkActionsBottomSheetDialogFragment>(home.supportFragmentManager) == null })

        tap(openLinkActions(home).findViewById<View>(R.id.btnOpenInBrowser))
        // Robolectric records the activities started from home instead of launching them; this
        // takes the next one.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals(Uri.parse(URL), opened?.data)
    }

    @Test
    fun previewMadeAfterPostingArrivesLive() {
        val home = steps.openChannel("Getting started")
        // A message with a URL but no preview yet.
        val messageId = steps.backend.seedMessage(steps.workspaceId, steps.bob, steps.channelId, "Roadmap: $LATER")
        assertTrue(waitFor { steps.rowOf(home, "Roadmap: $LATER") != null })
        // The preview is added only after the row shows, so its title can reach the list only as a
        // live update.
        steps.backend.seedLinkPreview(steps.workspaceId, messageId, LATER, "Roadmap 2027", "What comes next")
        assertTrue(waitFor { steps.rowOf(home, "Roadmap 2027") != null })
    }

    /** Taps the message's link preview and returns the view of the link actions sheet it opens. */
    private fun openLinkActions(home: HomeActivity): View {
        // The preview's title text sits in the message's row; tapping it opens the link sheet.
        tap(ReadChannelMessagesTest.findText(steps.rowOf(home, "Getting started")!!, "Getting started")!!)
        var sheet: View? = null
        // Only a resumed sheet counts, so a sheet that is still closing is not taken.
        check(waitFor {
            findFragment<LinkActionsBottomSheetDialogFragment>(home.supportFragmentManager)
                ?.takeIf { it.isResumed }?.view.also { sheet = it } != null
        }) { "no link actions sheet" }
        return sheet!!
    }

    companion object {
        const val URL = "https://docs.example.com/start"
        const val LATER = "https://docs.example.com/roadmap"
        val steps = MessageActionsSteps()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            // Seeded before any test runs, so the preview already exists when the channel first
            // loads.
            val messageId = steps.backend.seedMessage(steps.workspaceId, steps.bob, steps.channelId, "Read this first: $URL")
            steps.backend.seedLinkPreview(steps.workspaceId, messageId, URL, "Getting started", "How the team works")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
