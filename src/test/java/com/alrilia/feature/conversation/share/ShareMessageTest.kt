/*
 * Tests sharing a message from its actions sheet into another channel. It uses the backend and
 * seeded channel of MessageActionsSteps, plus two channels created here, "design" and "budget".
 * openShareScreen opens a message's actions, taps share, builds MessageShareActivity from the
 * Intent the app starts, then searches for the target channel and picks it. One test sends with a
 * note and checks what the backend stored and the activity's result. The other archives the target
 * after the pick and checks for a generic error toast, nothing stored and the screen still open.
 */
package com.alrilia.feature.conversation.share

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From a message's actions sheet the user shares it into another channel; a share the backend refuses leaves the screen open. */
@RunWith(RobolectricTestRunner::class)
class ShareMessageTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun shareMessageToAnotherChannel() {
        val share = openShareScreen("Hello from Bob")
        // The note is set through the activity's binding.
        share.binding.etText.setText("Look at this")
        tap(share.findViewById<View>(R.id.ivSend))

        assertTrue(waitFor { steps.backend.sharedMessages(steps.workspaceId, target).isNotEmpty() })
        // After waiting for any share, requires exactly one entry: the note pointing at Bob's
        // seeded message.
        assertEquals(listOf("Look at this <- ${steps.bobMessageId}"), steps.backend.sharedMessages(steps.workspaceId, target))
        // A successful share finishes the screen with RESULT_OK.
        assertTrue(waitFor { share.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(share).resultCode)
    }

    @Test
    fun archivedTargetShowsFailureAndStays() {
        val share = openShareScreen("Meeting at ten", "budget")
        // Archived after the pick, so the refusal can only come when send is tapped.
        steps.backend.archiveChannel(steps.workspaceId, archived)
        // The count is taken before the tap, so only a toast raised by this send passes the check
        // below.
        val toasts = ShadowToast.shownToastCount()
        tap(share.findViewById<View>(R.id.ivSend))

        assertTrue(waitFor { ShadowToast.shownToastCount() > toasts })
        assertEquals(share.getString(R.string.error_message_generic), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), steps.backend.sharedMessages(steps.workspaceId, archived))
        assertFalse(share.isFinishing)
    }

    /** Opens the actions of the message [text], taps share, and picks the channel [channel] on the share screen. */
    private fun openShareScreen(text: String, channel: String = "design"): MessageShareActivity {
        val home = steps.openChannel(text)
        tap(rowWithWords(steps.openActions(home, text), R.string.menu_share_in_app))
        var intent: Intent? = null
        // Polls for an activity started for a result and keeps its Intent to build the share
        // screen from.
        waitFor { shadowOf(home).nextStartedActivityForResult?.intent.also { intent = it } != null }
        // Checks that the Intent targets MessageShareActivity before the activity is built from
        // it.
        assertEquals(MessageShareActivity::class.java.name, intent?.component?.className)

        // Robolectric does not launch the Intent, so the activity is built from it here.
        val share = Robolectric.buildActivity(MessageShareActivity::class.java, intent).setup().get()
        share.findViewById<EditText>(R.id.etSearch).setText(channel)
        val results = share.findViewById<RecyclerView>(R.id.rvSearchResults)
        assertTrue("no search result for the channel", waitFor { rowShowing(results, channel) != null })
        // the search filters the list after a pause, which lays out its rows anew: the finger taps the row then shown
        waitFor(1000) { false }
        tap(rowShowing(results, channel)!!)
        // the picked channel shows as a chip before the search field
        val chips = share.findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.searchChipContainer)
        assertTrue("no chip for the channel", waitFor { shownTexts(chips).any { it.contains(channel) } })
        return share
    }

    private fun rowShowing(list: RecyclerView, text: String): android.view.View? {
        // Idles the main looper first, so the rows reflect the latest filter before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        // Only laid-out children are checked, not the adapter's items.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> shownTexts(row).any { it.contains(text) } }
    }

    companion object {
        val steps = MessageActionsSteps()
        lateinit var target: String
        lateinit var archived: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            // Target of the successful share.
            target = steps.backend.seedChannel(steps.workspaceId, steps.alice, "design", false)
            // Target that the failure test archives before sending.
            archived = steps.backend.seedChannel(steps.workspaceId, steps.alice, "budget", false)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
