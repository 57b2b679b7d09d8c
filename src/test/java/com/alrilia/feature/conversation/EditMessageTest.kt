/*
 * Edits a message through its actions sheet and the channel's composer, then checks the backend
 * and the list for the new text. A second test checks that another user's message offers no edit.
 * Both tests use one backend, seeded once by the companion.
 */
package com.alrilia.feature.conversation

import com.alrilia.feature.tap
import android.view.View
import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user edits their own message from its actions sheet; the backend and the list show the new text. */
@RunWith(RobolectricTestRunner::class)
class EditMessageTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun editedMessageShowsNewText() {
        val home = steps.openChannel("Meeting at ten")
        val sheet = steps.openActions(home, "Meeting at ten")
        val edit = rowWithWords(sheet, R.string.message_action_edit)
        tap(edit)
        // The composer sits in the home window, not in the sheet.
        val root = home.window.decorView
        val input = root.findViewById<EditText>(R.id.metInputField)
        // Waits until edit mode has loaded the message's current text into the composer, then
        // overwrites it.
        assertTrue(waitFor { input.text.toString() == "Meeting at ten" })
        tap(input)
        input.setText("Meeting at eleven")
        // The update button, not send, submits the edit.
        tap(root.findViewById<View>(R.id.ivUpdate))
        assertTrue(waitFor { "Meeting at eleven" in steps.backend.messageTexts(steps.workspaceId, steps.channelId) })
        assertTrue(waitFor { steps.rowOf(home, "Meeting at eleven") != null })
    }

    @Test
    fun anotherUsersMessageOffersNoEdit() {
        val home = steps.openChannel("Hello from Bob")
        val sheet = steps.openActions(home, "Hello from Bob")
        val edit = sheet.requireView().findViewById<View>(R.id.edit_label)
        // For Bob's message the edit label must be GONE, not merely invisible.
        assertTrue(waitFor { edit.visibility == View.GONE })
        // Copy still shows, so the sheet did open with its other actions.
        assertTrue(sheet.requireView().findViewById<View>(R.id.copy_text).visibility == View.VISIBLE)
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
