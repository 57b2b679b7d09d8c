/*
 * Checks that another user's changes reach the signed-in app over its WebSocket while it is in the
 * foreground. New, edited and deleted messages must show on screen and in the local database, and
 * an edit of a file message must keep its file row. A dropped socket must be reopened so the
 * channel catches up, and deleting one of two reminders must leave the other stored. Two small
 * tests parse event JSON with the Moshi adapters and check that a field is read from its short
 * key. The backend's seed and realtime calls make the remote changes, while the stored-reading
 * helpers open a new database per call and close it afterwards.
 */
package com.alrilia.feature.events

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.conversation.messages.OpenStatusListener
import app.di2.AlriliaDatabaseFactory
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.events.events.ChannelHiddenChangedJsonAdapter
import com.alrilia.feature.events.events.MessagedSavedStateChangedJsonAdapter
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.initial.AndroidApplication
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import com.squareup.moshi.Moshi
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** In the foreground another user's new, edited and deleted messages arrive over the WebSocket; the open channel catches up when the socket opens again. */
@RunWith(RobolectricTestRunner::class)
class RealtimeSyncTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun messageOfAnotherUserArrivesInOpenChannel() {
        val home = openChannel()
        backend.seedMessage(ws, bob, channel, "Bob again, live")
        // The message must first land in the database; the second wait then checks that it is
        // drawn.
        assertTrue(waitFor { "Bob again, live" in storedTexts(home) })
        assertTrue(waitFor { findText(home.window.decorView, "Bob again, live") != null })
    }

    @Test
    fun editAndDeleteOfAnotherUserReachOpenChannel() {
        val home = openChannel()
        val root = home.window.decorView
        val id = backend.seedMessage(ws, bob, channel, "Meet at 10")
        assertTrue(waitFor { findText(root, "Meet at 10") != null })
        backend.seedRealtimeEdit(ws, id, "Meet at 11")
        // Both must hold: the new text is shown and the old text is in no stored row of the
        // channel, so the edit replaced the row rather than adding one.
        assertTrue(waitFor { findText(root, "Meet at 11") != null && "Meet at 10" !in storedTexts(home) })
        backend.seedRealtimeDelete(ws, id)
        assertTrue(waitFor { findText(root, "Meet at 11") == null })
    }

    @Test
    fun editOfAnotherUsersFileMessageKeepsItsFile() {
        val home = openChannel()
        val root = home.window.decorView
        val fileId = backend.seedFileMessage(ws, bob, channel, "Agenda v1", "agenda.pdf", "application/pdf",
            "%PDF-1.4 agenda".toByteArray())
        assertTrue(waitFor { findText(root, "agenda.pdf") != null && storedFileMessageIds(home, fileId).isNotEmpty() })
        // single() requires exactly one stored message to own the file; the edit targets that
        // message's id, not the file id the seed returned.
        backend.seedRealtimeEdit(ws, storedFileMessageIds(home, fileId).single(), "Agenda v2")
        // Walks up from the text view to the view whose parent is a RecyclerView, the message's
        // row; null while the text is not shown.
        val row = { generateSequence<View>(findText(root, "Agenda v2")) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }
        assertTrue(waitFor { row() != null })
        // the edit changed only the text: the file stays in the database and in the message's row
        assertFalse("the file vanished from the edited message", waitFor(3000) {
            // This wait looks for a failure: it turns true at once if the file row is gone, if the
            // row no longer shows the file name, or if the row is missing (null != false).
            // assertFalse therefore needs three seconds without any such moment.
            storedFileMessageIds(home, fileId).isEmpty() || row()?.let { r -> shownTexts(r).none { "agenda.pdf" in it } } != false
        })
    }

    @Test
    fun openChannelCatchesUpWhenSocketOpensAgain() {
        val home = openChannel()
        // webSocketService belongs to this application instance, so the listener added below
        // watches this app's socket.
        val socket = (RuntimeEnvironment.getApplication() as AndroidApplication).webSocketService
        val reopened = AtomicBoolean()
        socket.listeners.add(OpenStatusListener { reopened.set(true) })
        // the connection breaks off (as when the network drops); a message is sent meanwhile
        socket.webSocket!!.cancel()
        backend.seedMessage(ws, bob, channel, "Sent while you were offline")
        // the app notices the broken socket at its next keep-alive and opens a new one
        repeat(100) { if (!reopened.get()) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
        assertTrue(waitFor { findText(home.window.decorView, "Sent while you were offline") != null })
    }

    @Test
    fun reminderRemovedElsewhereKeepsTheOtherReminders() {
        val home = signInWithSocket(ws, "alice@rt.example", "alice-pass")
        // peerRequest sends these requests to the backend for the signed-in user, outside the
        // app's screens.
        val path = "workspaces/$ws/workspaceUsers/$alice/reminders/message"
        val ids = listOf("Call Ann", "Call Ben").map { text ->
            val answer = backend.peerRequest(ws, alice, "POST", path,
                """{"messageId":"${backend.seedMessage(ws, bob, channel, text)}","reminderType":"CUSTOM","reminderAt":1}""")
            // Takes the value of the first "id" key in the answer as the reminder's id.
            Regex("\"id\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
        }
        // The stored set must equal both ids exactly, so any extra reminder id keeps the wait
        // going.
        assertTrue(waitFor { storedReminderIds(home) == ids.toSet() })
        backend.peerRequest(ws, alice, "DELETE", "$path/${ids[0]}", null)
        // After the first is deleted only the second may remain; losing both fails just as keeping
        // both does.
        assertTrue(waitFor { storedReminderIds(home) == setOf(ids[1]) })
    }

    @Test
    fun hiddenFlagIsReadFromItsKey() =
        assertTrue(ChannelHiddenChangedJsonAdapter(Moshi.Builder().build()).fromJson("""{"cId":"c","v":true}""")!!.hidden)

    @Test
    fun savedStateUserIdIsReadFromItsKey() = assertEquals("u", MessagedSavedStateChangedJsonAdapter(Moshi.Builder().build())
        .fromJson("""{"mId":"m","sts":1,"cId":"c","trId":"","uId":"u","ty":"MESSAGE_SAVED_BY_STATE_CHANGED"}""")!!.uId)

    /** Signs Alice in, waits for her socket, opens the channel and waits for its first message. */
    private fun openChannel(): HomeActivity {
        val home = signInWithSocket(ws, "alice@rt.example", "alice-pass")
        // onSelection is called straight on the activity with the channel id and null, skipping
        // taps through the channel list.
        home.onSelection(channel, null)
        assertTrue(waitFor { findText(home.window.decorView, "Hello from Bob") != null })
        return home
    }

    private fun storedTexts(home: android.content.Context): List<String> =
        AlriliaDatabaseFactory(home.applicationContext).database.run {
            openHelper.readableDatabase.query("SELECT text FROM message WHERE channelId = ?", arrayOf(channel)).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }.also { close() }
        }

    private fun storedReminderIds(home: android.content.Context): Set<String> =
        AlriliaDatabaseFactory(home.applicationContext).database.run {
            // Reads every reminder in the table, not only those of this channel.
            openHelper.readableDatabase.query("SELECT reminderId FROM message_reminder").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }.also { close() }
        }

    /** The ids of the messages the stored file [fileId] belongs to. */
    private fun storedFileMessageIds(home: android.content.Context, fileId: String): List<String> =
        AlriliaDatabaseFactory(home.applicationContext).database.run {
            // One id per stored file row with this id; the list is empty once the file row is
            // gone.
            openHelper.readableDatabase.query("SELECT messageId FROM remote_file WHERE id = ?", arrayOf(fileId)).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }.also { close() }
        }

    companion object {
        /**
         * Signs in and waits for this app's own socket to open (apps of earlier tests in the JVM still observe the
         * process lifecycle and may hold sockets of their own). The app retries every 4 s of looper time until the
         * sign-in lets the socket open.
         */
        fun signInWithSocket(ws: String, email: String, password: String): HomeActivity {
            // The listener is added before sign-in so an open during sign-in is not missed.
            val open = AtomicBoolean()
            (RuntimeEnvironment.getApplication() as AndroidApplication).webSocketService.listeners.add(OpenStatusListener { open.set(true) })
            val home = signInAndOpenHome(ws, email, password)
            // As in the reconnect test: at most 20 s of main-looper time in 200 ms steps, stopping
            // early once open is set.
            repeat(100) { if (!open.get()) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
            assertTrue(open.get())
            return home
        }

        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Realtime")
            alice = backend.seedUser(ws, "Alice", "alice@rt.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@rt.example", "bob-pass")
            // The channel is created by the first user with the second user passed too; messages
            // seeded as the second user count as another user's.
            channel = backend.seedChannel(ws, alice, "live", false, bob)
            backend.seedMessage(ws, bob, channel, "Hello from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
