package com.alrilia.feature.conversation

import android.view.View
import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.AppsJ46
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

/** J46: an installed app's slash command typed in a channel's composer reaches the app, whose bot answers in the channel. */
@RunWith(RobolectricTestRunner::class)
class AppSlashCommandTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun slashCommandTypedInComposerRunsTheApp() {
        val home = steps.openChannel("Meeting at ten")
        val root = home.window.decorView
        val input = root.findViewById<EditText>(R.id.metInputField)
        input.setText("/echo build is green")
        waitFor(500) { false }
        root.findViewById<View>(R.id.ivSend).performClick()
        val texts = { steps.backend.messageTexts(steps.workspaceId, steps.channelId) }
        assertTrue("channel ${texts()}", waitFor { "build is green" in texts() })
        val sent = AppsJ46.slashCommands(steps.backend, steps.workspaceId, appId).single()
        assertEquals("/echo", sent["slashCommand"])
        assertEquals(steps.channelId, sent["channel"])
        // the command is not posted as the user's own message; the bot's answer shows in the list
        assertTrue(texts().none { it.startsWith("/echo") })
        assertTrue(waitFor { steps.rowOf(home, "build is green") != null })
        assertTrue("input ${input.text}", waitFor { input.text.isEmpty() })
    }

    @Test
    fun commandOfNoInstalledAppIsNotSentAnywhere() {
        val home = steps.openChannel("Meeting at ten")
        val root = home.window.decorView
        val input = root.findViewById<EditText>(R.id.metInputField)
        input.setText("/deploy now")
        waitFor(500) { false }
        root.findViewById<View>(R.id.ivSend).performClick()
        waitFor(3000) { false }
        // no app has the command: nothing reaches an app or the channel; the screen and the typed text stay
        assertTrue(AppsJ46.slashCommands(steps.backend, steps.workspaceId, appId).none { it["slashCommand"] == "/deploy" })
        assertTrue(steps.backend.messageTexts(steps.workspaceId, steps.channelId).none { "now" in it })
        assertEquals("/deploy now", input.text.toString())
        assertTrue(steps.rowOf(home, "Meeting at ten") != null)
    }

    companion object {
        val steps = MessageActionsSteps()
        lateinit var appId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            appId = AppsJ46.seedApp(steps.backend, steps.workspaceId, steps.alice, "Echo", "/echo")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
