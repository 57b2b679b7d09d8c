package com.alrilia.feature.conversation

import android.view.View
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

/** J27: the user deletes their own message from its actions sheet; it leaves the backend's history and the list. */
@RunWith(RobolectricTestRunner::class)
class DeleteMessageTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun deletedMessageLeavesTheList() {
        val home = steps.openChannel("Meeting at ten")
        val sheet = steps.openActions(home, "Meeting at ten")
        val delete = sheet.requireView().findViewById<View>(R.id.delete_label)
        assertTrue(waitFor { delete.visibility == View.VISIBLE })
        delete.performClick()
        assertTrue(waitFor { "Meeting at ten" !in steps.backend.messageTexts(steps.workspaceId, steps.channelId) })
        assertTrue(waitFor { steps.rowOf(home, "Meeting at ten") == null && !sheet.isAdded })
        assertTrue(steps.rowOf(home, "Hello from Bob") != null)
    }

    @Test
    fun replyRemovedFromChannel() {
        steps.backend.seedReplyAlsoInChannel(steps.workspaceId, steps.alice, steps.channelId, steps.bobMessageId, "Also posted here")
        val home = steps.openChannel("Also posted here")
        val sheet = steps.openActions(home, "Also posted here")
        val remove = sheet.requireView().findViewById<View>(R.id.removeReply)
        assertTrue(waitFor { remove.visibility == View.VISIBLE })
        remove.performClick()
        assertTrue(waitFor { "Also posted here" !in steps.backend.messageTexts(steps.workspaceId, steps.channelId) })
        assertTrue(waitFor { steps.rowOf(home, "Also posted here") == null })
        assertTrue(steps.rowOf(home, "Hello from Bob") != null)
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
