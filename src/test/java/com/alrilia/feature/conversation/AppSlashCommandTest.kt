/*
 * Tests an installed app end to end: a slash command typed in a channel's composer, and the button
 * and static menu of messages the app's bot posted. The class-wide setup reuses
 * MessageActionsSteps for the workspace, Alice and a channel. It then installs an app "Echo" with
 * the command "/echo" and seeds a "releases" channel with two bot messages whose blocks are plain
 * maps. Tests read what reached the app through InstalledApps and compare ids, action types and
 * payload text. The process lifecycle is started before each test and stopped after it. One test
 * uses no screen and round-trips a Block through a Parcel.
 */
package com.alrilia.feature.conversation

import com.alrilia.feature.tap
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.conversation.data.blocks.BlockActions
import com.alrilia.feature.conversation.data.blocks.BlockButton
import com.alrilia.feature.conversation.data.blocks.BlockTextElement
import com.alrilia.feature.message.MessageSelectStaticMenuBottomSheetDialogFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.InstalledApps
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

/**
 * An installed app's slash command typed in a channel's composer reaches the app, whose bot answers in the channel;
 * the buttons and menus of the app's messages send the user's press or choice to the app.
 */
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
        tap(input)
        // The field is focused by the tap, then filled. The 500 ms wait lets the composer react to
        // the text before send is tapped.
        input.setText("/echo build is green")
        waitFor(500) { false }
        tap(root.findViewById<View>(R.id.ivSend))
        // A lambda, so each call reads the channel's current message texts from the backend.
        val texts = { steps.backend.messageTexts(steps.workspaceId, steps.channelId) }
        // texts() in the message shows the channel's contents if the words never appear.
        assertTrue("channel ${texts()}", waitFor { "build is green" in texts() })
        // single() fails unless the app got exactly one command. Each entry maps request field
        // names to values.
        val sent = InstalledApps.slashCommands(steps.backend, steps.workspaceId, appId).single()
        assertEquals("/echo", sent["slashCommand"])
        assertEquals(steps.channelId, sent["channel"])
        // the command is not posted as the user's own message; the bot's answer shows in the list
        assertTrue(texts().none { it.startsWith("/echo") })
        assertTrue(waitFor { steps.rowOf(home, "build is green") != null })
        // The composer is emptied once the command has been handled.
        assertTrue("input ${input.text}", waitFor { input.text.isEmpty() })
    }

    @Test
    fun commandOfNoInstalledAppIsNotSentAnywhere() {
        val home = steps.openChannel("Meeting at ten")
        val root = home.window.decorView
        val input = root.findViewById<EditText>(R.id.metInputField)
        tap(input)
        input.setText("/deploy now")
        waitFor(500) { false }
        tap(root.findViewById<View>(R.id.ivSend))
        // waitFor cannot wait for something not to happen, so a never-true condition spends 3000
        // ms letting any send occur before its absence is checked.
        waitFor(3000) { false }
        // no app has the command: nothing reaches an app or the channel; the screen and the typed text stay
        assertTrue(InstalledApps.slashCommands(steps.backend, steps.workspaceId, appId).none { it["slashCommand"] == "/deploy" })
        assertTrue(steps.backend.messageTexts(steps.workspaceId, steps.channelId).none { "now" in it })
        // The typed command stays in the composer unchanged.
        assertEquals("/deploy now", input.text.toString())
        // The channel's list still shows its earlier message, so the screen did not change.
        assertTrue(steps.rowOf(home, "Meeting at ten") != null)
    }

    @Test
    fun buttonOfAppMessageSendsTheInteractionToTheApp() {
        val home = openReleases("Deploy to production?")
        val root = home.window.decorView
        // the app's message shows its button, usable by the reader
        val button = ReadChannelMessagesTest.findText(root, "Approve")!!
        // The found view carries the blockButton id, so "Approve" is the block's button and not
        // other text.
        assertEquals(R.id.blockButton, button.id)
        assertTrue(button.isEnabled)
        tap(button)
        val sent = { InstalledApps.blockInteractions(steps.backend, steps.workspaceId, appId) }
        assertTrue(waitFor { sent().isNotEmpty() })
        // the app gets the press: which element of which message, in which channel, with the button's value
        val press = sent().single()
        // sourceId must be the id seedBotMessage returned for the deploy message.
        assertEquals("MESSAGE", press["sourceType"])
        assertEquals(deployMessageId, press["sourceId"])
        assertEquals("BUTTON", press["actionType"])
        assertEquals("approve", press["onAction"])
        assertEquals(releasesId, press["channelId"])
        // The payload is JSON text. Only the button's seeded value "v-42" is checked, written with
        // the spacing the payload uses.
        assertTrue("payload ${press["payload"]}", (press["payload"] as String).contains("\"value\": \"v-42\""))
    }

    @Test
    fun choiceInAppMenuReachesTheAppAndShowsAsChosen() {
        val home = openReleases("Pick a region")
        // The menu is the blockButtonStaticMenu view inside the row of the region message.
        tap(steps.rowOf(home, "Pick a region")!!.findViewById<View>(R.id.blockButtonStaticMenu))
        // the menu's options show in a sheet; the user picks one
        var sheet: MessageSelectStaticMenuBottomSheetDialogFragment? = null
        assertTrue(waitFor { findFragment<MessageSelectStaticMenuBottomSheetDialogFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { sheet = it } != null })
        // The sheet's options may show after its view exists, so the "Americas" option is polled.
        assertTrue(waitFor { ReadChannelMessagesTest.findText(sheet!!.requireView(), "Americas") != null })
        tap(ReadChannelMessagesTest.findText(sheet!!.requireView(), "Americas")!!)
        // Filtering by the menu's seeded onAction "region" takes only the menu's interaction from
        // what the app received.
        val sent = { InstalledApps.blockInteractions(steps.backend, steps.workspaceId, appId).filter { it["onAction"] == "region" } }
        assertTrue(waitFor { sent().isNotEmpty() })
        val choice = sent().single()
        assertEquals("STATIC_SELECT_MENU", choice["actionType"])
        assertEquals(regionMessageId, choice["sourceId"])
        assertEquals(releasesId, choice["channelId"])
        // "us" is the value seeded for the option labelled "Americas".
        assertTrue("payload ${choice["payload"]}", (choice["payload"] as String).contains("\"value\": \"us\""))
        // the message's menu now shows the choice
        assertTrue(waitFor { steps.rowOf(home, "Pick a region")?.findViewById<TextView>(R.id.blockButtonStaticMenu)
            ?.text?.toString() == "Americas" })
    }

    @Test
    fun actionsBlockKeepsItsButtonThroughAParcel() {
        // actions is assigned after construction, so the round trip also covers that property and
        // its single button.
        val block = Block("actions", emptyList()).also { it.actions = BlockActions("deploy",
            listOf(BlockButton("deploy", BlockTextElement("plain_text", "Approve"), "v-42"))) }
        val parcel = Parcel.obtain()
        block.writeToParcel(parcel, 0)
        // Rewinding to 0 lets createFromParcel read from the start of what was written.
        parcel.setDataPosition(0)
        // The Block read back must equal the one written, including its button.
        assertEquals(block, Block.CREATOR.createFromParcel(parcel))
    }

    /** Alice opens the channel where the app's bot posts, once [text] shows in its list. */
    private fun openReleases(text: String): HomeActivity {
        val home = signInAndOpenHome(steps.workspaceId, "alice@team.example", "secret-1")
        home.onSelection(releasesId, null)
        assertTrue(waitFor { steps.rowOf(home, text) != null })
        steps.awaitListSettled(home, releasesId, steps.alice)
        return home
    }

    companion object {
        val steps = MessageActionsSteps()
        lateinit var appId: String
        lateinit var deployMessageId: String
        lateinit var regionMessageId: String
        lateinit var releasesId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            // appId is the id used to read the commands and interactions that reached this app.
            appId = InstalledApps.seedApp(steps.backend, steps.workspaceId, steps.alice, "Echo", "/echo")
            releasesId = steps.backend.seedChannel(steps.workspaceId, steps.alice, "releases", false)
            // Block maps use the keys blockId and onAction. "approve" is the onAction the press
            // must carry.
            val button = mapOf("type" to "button", "blockId" to "deploy", "text" to mapOf("type" to "plain_text",
                "text" to "Approve"), "value" to "v-42", "onAction" to "approve")
            deployMessageId = InstalledApps.seedBotMessage(steps.backend, steps.workspaceId, appId, releasesId,
                "Deploy to production?", listOf(mapOf("type" to "actions", "blockId" to "deploy", "elements" to listOf(button))))
            // Builds one menu option: a plain-text label with the value sent when it is chosen.
            val option = { text: String, value: String -> mapOf("text" to mapOf("type" to "plain_text", "text" to text), "value" to value) }
            // A static select with the placeholder "Region" and two options, Europe/eu and
            // Americas/us.
            val menu = mapOf("type" to "static_select", "blockId" to "region", "placeholder" to mapOf("type" to "plain_text",
                "text" to "Region"), "onAction" to "region", "options" to listOf(option("Europe", "eu"), option("Americas", "us")))
            regionMessageId = InstalledApps.seedBotMessage(steps.backend, steps.workspaceId, appId, releasesId,
                "Pick a region", listOf(mapOf("type" to "actions", "blockId" to "region", "elements" to listOf(menu))))
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
