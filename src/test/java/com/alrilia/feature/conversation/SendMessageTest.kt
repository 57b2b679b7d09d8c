package com.alrilia.feature.conversation

import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.idle
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.signInAndOpenHome
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J24: a signed-in user writes a message in a channel and sends it; the input clears, the backend keeps it and the list shows it. */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    @Test
    fun sentMessageReachesBackendAndList() {
        val home = signInAndOpenHome()
        home.onSelection(ReadChannelMessagesTest.channelId, null)
        val root = home.window.decorView
        assertNotNull(waitFor { findText(root, "Hello from Bob") })
        val input = root.findViewById<EditText>(R.id.metInputField)
        input.setText("Hi Bob, on my way")
        idle()
        root.findViewById<android.view.View>(R.id.ivSend).performClick()
        // publishing runs after the local save, one queued message at a time: allow it a few seconds
        val texts = (1..4).firstNotNullOfOrNull { _ -> waitFor {
            backend().messageTexts(ReadChannelMessagesTest.workspaceId, ReadChannelMessagesTest.channelId)
                .takeIf { "Hi Bob, on my way" in it }
        } }
        assertTrue(texts != null)
        assertTrue(input.text.isEmpty())
        // the published message replaces its pending row and shows in the channel's list
        assertNotNull(waitFor { findText(root, "Hi Bob, on my way") })
    }

    companion object {
        private fun backend() = ReadChannelMessagesTest.backend

        @BeforeClass
        @JvmStatic
        fun startBackend() = ReadChannelMessagesTest.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = ReadChannelMessagesTest.stopBackend()
    }
}
