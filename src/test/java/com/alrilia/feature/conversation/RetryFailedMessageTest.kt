package com.alrilia.feature.conversation

import android.view.View
import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * While the server refuses new messages, two sent messages fail after their publish retries; from the failed
 * message's sheet one is retried (the server then keeps it) and the other discarded (its row goes, the server never
 * had it).
 */
@RunWith(RobolectricTestRunner::class)
class RetryFailedMessageTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun failedMessagesAreRetriedOrDiscarded() {
        val home = steps.openChannel("Meeting at ten")
        steps.backend.refuseSends(true)
        send(home, "First try")
        send(home, "Second try")
        // The publishing service retries each send five times, 2 to 32 s apart (about a minute), then marks it failed.
        assertTrue(waitFor(120_000) { failedShown(home, "First try") && failedShown(home, "Second try") })
        steps.backend.refuseSends(false)

        tap(sheetOf(home, "First try").findViewById(R.id.item_bottom_sheet_view_retry))
        assertTrue(waitFor { "First try" in texts() })
        assertTrue(waitFor { sentShown(home, "First try") })

        tap(sheetOf(home, "Second try").findViewById(R.id.item_bottom_sheet_view_delete_message))
        assertTrue(waitFor(30_000) { steps.rowOf(home, "Second try") == null })
        assertFalse("Second try" in texts())
        assertEquals(1, texts().count { it == "First try" })
    }

    private fun texts() = steps.backend.messageTexts(steps.workspaceId, steps.channelId)

    private fun send(home: HomeActivity, text: String) {
        // typing takes a person longer than the send button's 500 ms debounce
        waitFor(600) { false }
        val input = home.window.decorView.findViewById<EditText>(R.id.metInputField)
        tap(input)
        input.setText(text)
        val send = home.window.decorView.findViewById<View>(R.id.ivSend)
        check(waitFor { send.isShown && send.isEnabled }) { "no send button" }
        tap(send)
        check(waitFor { steps.rowOf(home, text) != null }) { "no row for \"$text\"" }
    }

    /** The row of [text] shows with neither the failed nor the sending label: the message went out. */
    private fun sentShown(home: HomeActivity, text: String): Boolean = steps.rowOf(home, text)?.let { row ->
        listOf(R.id.tvFailedLabel, R.id.tvSendingLabel).none { row.findViewById<View>(it)?.visibility == View.VISIBLE }
    } == true

    private fun failedShown(home: HomeActivity, text: String): Boolean =
        steps.rowOf(home, text)?.findViewById<View>(R.id.tvFailedLabel)?.visibility == View.VISIBLE

    /** Long-presses the failed message's row and returns the view of the sheet it opens. */
    private fun sheetOf(home: HomeActivity, text: String): View {
        // The sheet of an earlier message must be gone first, or it would be taken for this one.
        check(waitFor { allFragments(home.supportFragmentManager).none { it is MessageFailedActionsBottomSheetDialogFragment && it.isAdded } })
        longPress(steps.rowOf(home, text)!!)
        var sheet: View? = null
        check(waitFor {
            findFragment<MessageFailedActionsBottomSheetDialogFragment>(home.supportFragmentManager)
                ?.takeIf { it.isAdded }?.view.also { sheet = it } != null
        }) { "no failed-message sheet" }
        return sheet!!
    }

    companion object {
        val steps = MessageActionsSteps()

        @BeforeClass
        @JvmStatic
        fun startBackend() { steps.start() }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
